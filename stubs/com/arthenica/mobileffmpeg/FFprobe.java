// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFprobe (served by no registry):
// getMediaInformation asks the machine's ffprobe program (Debian's, installed by .ci/run) for the
// format and streams of a file; where none runs, it reads the tracks with the platform's
// MediaExtractor (WAV files by their header). It returns them in FFprobe's JSON shape, or null when
// the file cannot be read.
package com.arthenica.mobileffmpeg;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.ellerix.fmodsound.PcmAudio;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FFprobe {
    private FFprobe() {
    }

    public static MediaInformation getMediaInformation(String path) {
        File file = new File(path);
        if (!file.isFile()) return null;
        try {
            JSONObject probed = runProgram(path);
            if (probed != null) {
                JSONArray found = probed.optJSONArray("streams");
                if (found == null || !probed.has("format")) return null;
                List<StreamInformation> list = new ArrayList<>();
                for (int i = 0; i < found.length(); i++) list.add(new StreamInformation(found.getJSONObject(i)));
                return new MediaInformation(probed, list);
            }
            JSONObject format = new JSONObject();
            format.put("filename", path);
            format.put("size", String.valueOf(file.length()));
            JSONArray streams = new JSONArray();
            if (PcmAudio.isWav(path)) {
                PcmAudio audio = PcmAudio.read(path);
                format.put("format_name", "wav");
                format.put("duration", String.format(Locale.US, "%.6f", audio.durationMs() / 1000.0));
                JSONObject s = new JSONObject();
                s.put("index", 0);
                s.put("codec_type", "audio");
                s.put("codec_name", "pcm_s16le");
                s.put("sample_rate", String.valueOf(audio.sampleRate));
                s.put("channels", audio.channels);
                streams.put(s);
            } else {
                MediaExtractor extractor = new MediaExtractor();
                try {
                    extractor.setDataSource(path);
                    long durationUs = 0;
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat f = extractor.getTrackFormat(i);
                        String mime = f.getString(MediaFormat.KEY_MIME);
                        JSONObject s = new JSONObject();
                        s.put("index", i);
                        s.put("codec_name", mime);
                        if (mime != null && mime.startsWith("audio/")) {
                            s.put("codec_type", "audio");
                            if (f.containsKey(MediaFormat.KEY_SAMPLE_RATE)) s.put("sample_rate", String.valueOf(f.getInteger(MediaFormat.KEY_SAMPLE_RATE)));
                            if (f.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) s.put("channels", f.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                        } else if (mime != null && mime.startsWith("video/")) {
                            s.put("codec_type", "video");
                            if (f.containsKey(MediaFormat.KEY_WIDTH)) s.put("width", f.getInteger(MediaFormat.KEY_WIDTH));
                            if (f.containsKey(MediaFormat.KEY_HEIGHT)) s.put("height", f.getInteger(MediaFormat.KEY_HEIGHT));
                        } else {
                            s.put("codec_type", "data");
                        }
                        if (f.containsKey(MediaFormat.KEY_DURATION)) {
                            long d = f.getLong(MediaFormat.KEY_DURATION);
                            durationUs = Math.max(durationUs, d);
                            s.put("duration", String.format(Locale.US, "%.6f", d / 1_000_000.0));
                        }
                        streams.put(s);
                    }
                    format.put("duration", String.format(Locale.US, "%.6f", durationUs / 1_000_000.0));
                } finally {
                    extractor.release();
                }
            }
            format.put("nb_streams", streams.length());
            JSONObject all = new JSONObject();
            all.put("format", format);
            all.put("streams", streams);
            List<StreamInformation> list = new ArrayList<>();
            for (int i = 0; i < streams.length(); i++) list.add(new StreamInformation(streams.getJSONObject(i)));
            return new MediaInformation(all, list);
        } catch (JSONException | java.io.IOException | RuntimeException e) {
            return null;
        }
    }

    /** The ffprobe program's JSON for the file; null when there is no such program. */
    private static JSONObject runProgram(String path) throws JSONException {
        Process process;
        try {
            process = new ProcessBuilder("ffprobe", "-v", "quiet", "-print_format", "json", "-show_format", "-show_streams", path)
                    .redirectErrorStream(true).start();
        } catch (java.io.IOException e) {
            return null;
        }
        try (java.io.InputStream in = process.getInputStream()) {
            String out = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            process.waitFor();
            return new JSONObject(out.isBlank() ? "{}" : out);
        } catch (java.io.IOException | InterruptedException e) {
            return null;
        }
    }
}
