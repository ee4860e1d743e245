// Stand-in for the maker's sound module com.ellerix.fmodsound.FmodSound (a JNI wrapper around FMOD,
// served by no registry). Only the members the app calls, done with plain Java on PCM audio
// (PcmAudio) and played through android.media.AudioTrack. Result codes follow FMOD's: 0 is OK,
// 30 (FMOD_ERR_INVALID_HANDLE) means there is no sound to act on, 18 (FMOD_ERR_FILE_NOTFOUND) a file
// that cannot be read.
package com.ellerix.fmodsound;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FmodSound {
    public static final int OK = 0;
    public static final int ERR_FILE_NOTFOUND = 18;
    public static final int ERR_INVALID_HANDLE = 30;

    /** FMOD DSP type numbers that the stand-in knows how to apply. */
    public static final int DSP_LOWPASS = 3;
    public static final int DSP_ITLOWPASS = 4;
    public static final int DSP_HIGHPASS = 5;
    public static final int DSP_ECHO = 6;
    public static final int DSP_DISTORTION = 9;
    public static final int DSP_NORMALIZE = 10;
    public static final int DSP_PITCHSHIFT = 13;
    public static final int DSP_TREMOLO = 25;

    private static final class Dsp {
        final int type;
        final float[] params = new float[8];
        final boolean[] set = new boolean[8];

        Dsp(int type) {
            this.type = type;
        }

        float get(int index, float fallback) {
            return index < params.length && set[index] ? params[index] : fallback;
        }
    }

    private static final Object lock = new Object();
    private static String sourcePath;
    private static String bgmPath;
    private static String savePath;
    private static final List<Dsp> chain = new ArrayList<>();
    private static Dsp pending;

    private static volatile AudioTrack track;
    private static volatile boolean playing;
    private static volatile boolean paused;
    private static volatile boolean stopRequested;
    private static volatile float voiceVolume = 1f;
    private static volatile float bgmVolume = 0.2f;

    private FmodSound() {
    }

    /** Chooses the sound to play and the background music looped under it (empty: none). */
    public static int init(String path, String bgm) {
        synchronized (lock) {
            sourcePath = path;
            bgmPath = bgm == null || bgm.isEmpty() ? null : bgm;
            savePath = null;
            chain.clear();
            pending = null;
        }
        return new File(path).isFile() ? OK : ERR_FILE_NOTFOUND;
    }

    /** Like init, but the mix goes to dstPath on startSave. */
    public static int savePrepare(String path, String bgm, String dstPath) {
        int code = init(path, bgm);
        synchronized (lock) {
            savePath = dstPath;
        }
        return code;
    }

    public static void createDsp(int type) {
        synchronized (lock) {
            pending = new Dsp(type);
        }
    }

    /**
     * Sets a parameter of the DSP made by the last createDsp: index, kind (0 float, 1 int, 2 bool;
     * all kept as numbers) and value.
     */
    public static void setParameter(int index, int kind, float value) {
        synchronized (lock) {
            if (pending == null || index < 0 || index >= pending.params.length) return;
            pending.params[index] = kind == 2 ? (value != 0f ? 1f : 0f) : kind == 1 ? (float) Math.round(value) : value;
            pending.set[index] = true;
        }
    }

    public static void addDsp() {
        synchronized (lock) {
            if (pending != null) chain.add(pending);
            pending = null;
        }
    }

    private static PcmAudio applyChain(PcmAudio audio, List<Dsp> dsps) {
        PcmAudio a = audio;
        for (Dsp d : dsps) {
            switch (d.type) {
                case DSP_LOWPASS:
                case DSP_ITLOWPASS:
                    a = a.filter(d.get(0, 5000f), false);
                    break;
                case DSP_HIGHPASS:
                    a = a.filter(d.get(0, 5000f), true);
                    break;
                case DSP_ECHO:
                    // delay ms, feedback %, dry level dB, wet level dB
                    a = a.echo(d.get(0, 500f), d.get(1, 50f) / 100f, 0.5f);
                    break;
                case DSP_DISTORTION:
                    a = a.distortion(d.get(0, 0.5f));
                    break;
                case DSP_NORMALIZE:
                    a = a.normalize();
                    break;
                case DSP_PITCHSHIFT:
                    a = a.pitch(d.get(0, 1f));
                    break;
                case DSP_TREMOLO:
                    a = a.tremolo(d.get(0, 5f), d.get(2, 1f));
                    break;
                default:
                    break;
            }
        }
        return a;
    }

    private static PcmAudio readBgm(String bgm, PcmAudio voice) throws java.io.IOException {
        return bgm == null ? null : PcmAudio.read(bgm).withRate(voice.sampleRate).withChannels(voice.channels);
    }

    /** Plays the sound chosen by init through the DSP chain; returns when it ends or is stopped. */
    public static int startPlay() {
        String path, bgm;
        List<Dsp> dsps;
        synchronized (lock) {
            path = sourcePath;
            bgm = bgmPath;
            dsps = new ArrayList<>(chain);
        }
        if (path == null) return ERR_INVALID_HANDLE;
        try {
            PcmAudio audio = applyChain(PcmAudio.read(path), dsps);
            return play(audio, readBgm(bgm, audio));
        } catch (Exception e) {
            return ERR_FILE_NOTFOUND;
        }
    }

    /**
     * Renders the sound chosen by savePrepare through the DSP chain, with the background music at
     * the current volumes, into its WAV file.
     */
    public static int startSave() {
        String path, bgm, dst;
        List<Dsp> dsps;
        synchronized (lock) {
            path = sourcePath;
            bgm = bgmPath;
            dst = savePath;
            dsps = new ArrayList<>(chain);
        }
        if (path == null || dst == null) return ERR_INVALID_HANDLE;
        try {
            PcmAudio audio = applyChain(PcmAudio.read(path), dsps);
            PcmAudio music = readBgm(bgm, audio);
            (music == null ? audio.gain(voiceVolume) : audio.mixLooped(music, voiceVolume, bgmVolume)).writeWav(new File(dst));
            return OK;
        } catch (Exception e) {
            return ERR_FILE_NOTFOUND;
        }
    }

    /**
     * Writes src changed in speed (tempo, pitch kept), noise (gate level, 0 = off) and pitch to dst
     * as WAV. False when src cannot be read or dst cannot be written.
     */
    public static boolean process(String src, File dst, float speed, int dnoise, float pitch) {
        try {
            PcmAudio a = PcmAudio.read(src).denoise(dnoise).pitch(pitch).tempo(speed);
            a.writeWav(dst);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Plays the voice with the background music looped under it until the voice ends. */
    public static int playSound(String voicePath, String bgmPath) {
        try {
            PcmAudio voice = PcmAudio.read(voicePath);
            return play(voice, readBgm(bgmPath == null || bgmPath.isEmpty() ? null : bgmPath, voice));
        } catch (Exception e) {
            return ERR_FILE_NOTFOUND;
        }
    }

    /** Streams voice (and bgm) to an AudioTrack, applying the current volumes per block. */
    private static int play(PcmAudio voice, PcmAudio bgm) {
        stopPlay();
        int channelMask = voice.channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
        PcmAudio v = voice.channels > 2 ? voice.withChannels(2) : voice;
        int minBuffer = AudioTrack.getMinBufferSize(v.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack t = new AudioTrack(AudioManager.STREAM_MUSIC, v.sampleRate, channelMask,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, 4096), AudioTrack.MODE_STREAM);
        PcmAudio b = bgm == null ? null : bgm.withChannels(v.channels);
        synchronized (lock) {
            track = t;
            playing = true;
            paused = false;
            stopRequested = false;
        }
        try {
            t.play();
            int block = 2048 * v.channels;
            short[] out = new short[block];
            for (int pos = 0; pos < v.samples.length && !stopRequested; ) {
                if (paused) {
                    Thread.sleep(20);
                    continue;
                }
                int n = Math.min(block, v.samples.length - pos);
                float vg = voiceVolume, bg = bgmVolume;
                for (int i = 0; i < n; i++) {
                    float s = v.samples[pos + i] * vg;
                    if (b != null && b.samples.length > 0) s += b.samples[(pos + i) % b.samples.length] * bg;
                    s = Math.max(-1f, Math.min(1f, s));
                    out[i] = (short) Math.round(s * 32767f);
                }
                t.write(out, 0, n);
                pos += n;
            }
            return OK;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return OK;
        } finally {
            synchronized (lock) {
                try {
                    t.stop();
                } catch (IllegalStateException ignored) {
                }
                t.release();
                if (track == t) {
                    track = null;
                    playing = false;
                    paused = false;
                }
            }
        }
    }

    /** 0 when a playing sound was stopped, 30 when nothing was playing. */
    public static int stopPlay() {
        synchronized (lock) {
            if (!playing) return ERR_INVALID_HANDLE;
            stopRequested = true;
            paused = false;
            AudioTrack t = track;
            if (t != null) {
                try {
                    t.pause();
                    t.flush();
                } catch (IllegalStateException ignored) {
                }
            }
            return OK;
        }
    }

    public static int pausePlay() {
        synchronized (lock) {
            if (!playing) return ERR_INVALID_HANDLE;
            paused = true;
            AudioTrack t = track;
            if (t != null) {
                try {
                    t.pause();
                } catch (IllegalStateException ignored) {
                }
            }
            return OK;
        }
    }

    public static int resumePlay() {
        synchronized (lock) {
            if (!playing) return ERR_INVALID_HANDLE;
            paused = false;
            AudioTrack t = track;
            if (t != null) {
                try {
                    t.play();
                } catch (IllegalStateException ignored) {
                }
            }
            return OK;
        }
    }

    public static boolean isPlaying() {
        return playing;
    }

    public static boolean isPaused() {
        return playing && paused;
    }

    /** Gain of the background music (1 = as recorded), applied to the sound being played. */
    public static void changeBgmVolume(float volume) {
        bgmVolume = Math.max(0f, volume);
    }

    /** Gain of the voice (1 = as recorded), applied to the sound being played. */
    public static void changeVoiceVolume(float volume) {
        voiceVolume = Math.max(0f, volume);
    }
}
