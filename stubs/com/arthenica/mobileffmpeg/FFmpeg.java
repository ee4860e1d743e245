// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg (retired, served by no registry).
// execute(command) hands the command to the machine's ffmpeg program (Debian's, installed by
// .ci/run), its output kept as the last command output. Where no such program runs, it does the
// work of the command strings this app builds where plain Java can:
// audio in (WAV, or any format the platform decoder reads) and WAV out, with the audio filters
// volume, atempo, afftdn (noise gate), loudnorm (peak normalisation), silenceremove, and the
// -ar/-ac/-sample_fmt s16 conversions; "-vn" takes the audio track of a video. Anything else
// (mp3/aac/mp4 encoding, video filters, several inputs) returns 1, as FFmpeg does on failure.
package com.arthenica.mobileffmpeg;

import com.ellerix.fmodsound.PcmAudio;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike mobile-ffmpeg, whose execute runs the FFmpeg native library packed into the app, this
 * stub starts an outside ffmpeg process, or otherwise takes a small Java path over PcmAudio. Each
 * execute clears the output kept in Config before it starts and stores the return code there when
 * it ends, so getLastCommandOutput and getLastReturnCode describe only the latest command.
 */
public final class FFmpeg {
    private FFmpeg() {
    }

    /** Splits a command line on spaces, keeping double-quoted parts together. */
    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false, has = false;
        for (int i = 0; i < command.length(); i++) {
            char ch = command.charAt(i);
            if (ch == '"') {
                quoted = !quoted;
                has = true;
            } else if (ch == ' ' && !quoted) {
                if (has) args.add(cur.toString());
                cur.setLength(0);
                has = false;
            } else {
                cur.append(ch);
                has = true;
            }
        }
        if (has) args.add(cur.toString());
        return args.toArray(new String[0]);
    }

    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    public static int execute(String[] arguments) {
        Config.startCommand();
        Config.log("ffmpeg " + String.join(" ", arguments));
        int code;
        try {
            Integer external = runProgram(arguments);
            code = external != null ? external : run(arguments);
        } catch (Exception e) {
            Config.log("Error: " + e.getMessage());
            code = 1;
        }
        Config.log("return code " + code);
        Config.setLastReturnCode(code);
        return code;
    }

    /** Runs the ffmpeg program on the arguments; null when there is no such program. */
    private static Integer runProgram(String[] arguments) throws InterruptedException {
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(List.of(arguments));
        Process process;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
        } catch (java.io.IOException e) {
            return null;
        }
        try (java.io.BufferedReader out = new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream()))) {
            for (String line; (line = out.readLine()) != null; ) Config.log(line);
        } catch (java.io.IOException e) {
            Config.log("Error: " + e.getMessage());
        }
        return process.waitFor();
    }

    private static int run(String[] a) throws Exception {
        List<String> inputs = new ArrayList<>();
        String filters = null, format = null, output = null, codec = null;
        int rate = 0, channels = 0;
        boolean overwrite = false;
        for (int i = 0; i < a.length; i++) {
            String arg = a[i];
            switch (arg) {
                case "-y":
                    overwrite = true;
                    break;
                case "-vn":
                    break;
                case "-i":
                    inputs.add(a[++i]);
                    break;
                case "-af":
                    filters = a[++i];
                    break;
                case "-ar":
                    rate = Integer.parseInt(a[++i]);
                    break;
                case "-ac":
                    channels = Integer.parseInt(a[++i]);
                    break;
                case "-f":
                    format = a[++i];
                    break;
                case "-acodec":
                case "-c:a":
                    codec = a[++i];
                    break;
                case "-sample_fmt":
                    if (!"s16".equals(a[++i])) return unsupported("sample format " + a[i]);
                    break;
                default:
                    if (arg.startsWith("-")) return unsupported("option " + arg);
                    output = arg;
            }
        }
        if (inputs.size() != 1 || output == null) return unsupported("inputs/outputs");
        boolean wavOut = format != null ? format.equals("wav") : output.toLowerCase().endsWith(".wav");
        if (!wavOut || (codec != null && !codec.startsWith("pcm_s16"))) return unsupported("output format of " + output);
        File out = new File(output);
        if (out.exists() && !overwrite) {
            Config.log("File '" + output + "' already exists");
            return 1;
        }
        PcmAudio audio = PcmAudio.read(inputs.get(0));
        Config.log("Input: " + audio.sampleRate + " Hz, " + audio.channels + " ch, " + audio.durationMs() + " ms");
        if (filters != null) {
            for (String f : filters.split(",")) {
                if (f.isEmpty()) continue;
                audio = applyFilter(audio, f.trim());
                if (audio == null) return unsupported("filter " + f);
            }
        }
        if (rate > 0) audio = audio.withRate(rate);
        if (channels > 0) audio = audio.withChannels(channels);
        audio.writeWav(out);
        Config.log("Output: " + output + " " + audio.sampleRate + " Hz, " + audio.channels + " ch, " + audio.durationMs() + " ms");
        return Config.RETURN_CODE_SUCCESS;
    }

    private static String option(String filter, String key, String fallback) {
        int eq = filter.indexOf('=');
        if (eq < 0) return fallback;
        for (String part : filter.substring(eq + 1).split(":")) {
            int e = part.indexOf('=');
            if (e < 0) {
                if (key == null) return part;
            } else if (part.substring(0, e).equals(key)) {
                return part.substring(e + 1);
            }
        }
        return fallback;
    }

    private static float decibels(String value) {
        String v = value.trim();
        if (v.toLowerCase().endsWith("db")) {
            return (float) Math.pow(10, Float.parseFloat(v.substring(0, v.length() - 2)) / 20.0);
        }
        return Float.parseFloat(v);
    }

    private static PcmAudio applyFilter(PcmAudio audio, String filter) {
        String name = filter.contains("=") ? filter.substring(0, filter.indexOf('=')) : filter;
        switch (name) {
            case "volume":
                return audio.gain(decibels(option(filter, null, "1")));
            case "atempo":
                return audio.tempo(Float.parseFloat(option(filter, null, "1")));
            case "afftdn":
                return audio.denoise(Float.parseFloat(option(filter, "nr", "12")));
            case "loudnorm":
                return audio.normalize();
            case "silenceremove": {
                float threshold = decibels(option(filter, "stop_threshold", "0"));
                float duration = Float.parseFloat(option(filter, "stop_duration", "0"));
                return audio.cutSilence(threshold, duration * 1000f);
            }
            default:
                return null;
        }
    }

    private static int unsupported(String what) {
        Config.log("Unsupported in this build: " + what);
        return 1;
    }
}
