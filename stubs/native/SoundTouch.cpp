/*
 * Stand-in for the maker's JNI build of SoundTouch (libSoundTouch.so) that com.ellerix.audiodsp.SoundDsp
 * loads, served by no registry: a small JNI wrapper over Debian's SoundTouch library
 * (libsoundtouch-dev), built from this file by the build (pom.xml, g++) for the machine it runs on.
 * SoundDsp.process(src, dst, frameSize, dnoise, pitch, rate) reads a 16-bit PCM WAV, applies a noise
 * gate (level |dnoise|, 0 = off, over blocks of frameSize frames), then SoundTouch's pitch (tempo kept)
 * and rate (tempo and pitch together), and writes a 16-bit PCM WAV. Returns 0, or -1 when src cannot be
 * read or dst cannot be written.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <soundtouch/SoundTouch.h>

typedef struct { int rate, channels; long frames; float *s; } Pcm;

static uint32_t le32(const unsigned char *b) { return b[0] | b[1] << 8 | b[2] << 16 | (uint32_t) b[3] << 24; }

static int read_wav(const char *path, Pcm *p) {
    FILE *f = fopen(path, "rb");
    unsigned char h[12], c[8], fmt[16];
    int bits = 0;
    if (!f) return -1;
    if (fread(h, 1, 12, f) != 12 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) goto fail;
    while (fread(c, 1, 8, f) == 8) {
        uint32_t size = le32(c + 4);
        if (!memcmp(c, "fmt ", 4) && size >= 16) {
            if (fread(fmt, 1, 16, f) != 16) goto fail;
            p->channels = fmt[2] | fmt[3] << 8;
            p->rate = (int) le32(fmt + 4);
            bits = fmt[14] | fmt[15] << 8;
            fseek(f, (long) (size - 16 + (size & 1)), SEEK_CUR);
        } else if (!memcmp(c, "data", 4)) {
            if (bits != 16 || p->channels < 1) goto fail;
            long n = size / 2;
            int16_t *raw = (int16_t *) malloc(n * 2);
            n = (long) fread(raw, 2, n, f);
            p->frames = n / p->channels;
            p->s = (float *) malloc(sizeof(float) * (n + 1));
            for (long i = 0; i < n; i++) p->s[i] = raw[i] / 32768.0f;
            free(raw);
            fclose(f);
            return 0;
        } else {
            fseek(f, (long) (size + (size & 1)), SEEK_CUR);
        }
    }
fail:
    fclose(f);
    return -1;
}

static void put32(FILE *f, uint32_t v) { unsigned char b[4] = {(unsigned char) v, (unsigned char) (v >> 8), (unsigned char) (v >> 16), (unsigned char) (v >> 24)}; fwrite(b, 1, 4, f); }
static void put16(FILE *f, unsigned v) { unsigned char b[2] = {(unsigned char) v, (unsigned char) (v >> 8)}; fwrite(b, 1, 2, f); }

static int write_wav(const char *path, const Pcm *p) {
    FILE *f = fopen(path, "wb");
    uint32_t bytes = (uint32_t) (p->frames * p->channels * 2);
    if (!f) return -1;
    fwrite("RIFF", 1, 4, f); put32(f, 36 + bytes); fwrite("WAVEfmt ", 1, 8, f);
    put32(f, 16); put16(f, 1); put16(f, p->channels); put32(f, p->rate);
    put32(f, p->rate * p->channels * 2); put16(f, p->channels * 2); put16(f, 16);
    fwrite("data", 1, 4, f); put32(f, bytes);
    for (long i = 0; i < p->frames * p->channels; i++) {
        float v = p->s[i] < -1 ? -1 : p->s[i] > 1 ? 1 : p->s[i];
        put16(f, (unsigned) (uint16_t) (int16_t) lrintf(v * 32767));
    }
    return fclose(f) == 0 ? 0 : -1;
}

/* SoundTouch: pitch with the tempo kept, and rate (tempo and pitch together). */
static void touch(Pcm *p, float pitch, float rate) {
    soundtouch::SoundTouch st;
    st.setSampleRate(p->rate);
    st.setChannels(p->channels);
    st.setPitch(pitch);
    st.setRate(rate);
    st.putSamples(p->s, (unsigned) p->frames);
    st.flush();
    long cap = (long) (p->frames / rate) + p->rate, out = 0;
    float *s = (float *) malloc(sizeof(float) * (cap * p->channels + 1));
    unsigned got;
    while (out < cap && (got = st.receiveSamples(s + out * p->channels, (unsigned) (cap - out))) > 0) out += got;
    free(p->s);
    p->s = s;
    p->frames = out;
}

static void gate(Pcm *p, int level, int frameSize) {
    float threshold = powf(10, (-60 + (level > 60 ? 60 : level)) / 20.0f);
    long block = (frameSize > 0 ? frameSize : 160) * (long) p->channels, n = p->frames * p->channels;
    for (long b = 0; b < n; b += block) {
        long end = b + block < n ? b + block : n;
        double sum = 0;
        for (long i = b; i < end; i++) sum += p->s[i] * p->s[i];
        float rms = (float) sqrt(sum / (end - b)), g = rms / threshold;
        if (rms < threshold) for (long i = b; i < end; i++) p->s[i] *= g * g;
    }
}

extern "C" JNIEXPORT jint JNICALL Java_com_ellerix_audiodsp_SoundDsp_process(JNIEnv *env, jobject self, jstring src,
        jstring dst, jint frameSize, jint dnoise, jfloat pitch, jfloat rate) {
    const char *in = env->GetStringUTFChars(src, NULL), *out = env->GetStringUTFChars(dst, NULL);
    Pcm p = {0};
    int code = read_wav(in, &p);
    if (code == 0) {
        if (dnoise != 0) gate(&p, abs(dnoise), frameSize);
        if (pitch > 0 && rate > 0 && (fabsf(pitch - 1) > 1e-4f || fabsf(rate - 1) > 1e-4f)) touch(&p, pitch, rate);
        code = write_wav(out, &p);
        free(p.s);
    }
    env->ReleaseStringUTFChars(src, in);
    env->ReleaseStringUTFChars(dst, out);
    return code;
}
