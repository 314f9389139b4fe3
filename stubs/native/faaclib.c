/*
 * Stands in for the native library "faac-lib" behind ltd.linfei.faaclib.utils.FAACUtil.
 * Debian ships no libfaac, so this is JNI glue over libavcodec's native "aac" encoder (AAC-LC).
 * encode() takes interleaved PCM bytes (16-bit, or 32-bit float when sampleBits is 32), keeps
 * any partial frame for the next call, and returns whole ADTS frames (7-byte header + raw AAC).
 * During init it calls back the static FAACUtil.onInitialized(inputSamples) with the samples one
 * frame takes over all channels (1024 per channel), as faacEncOpen reports them.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <libavcodec/avcodec.h>
#include <libavutil/channel_layout.h>
#include <libavutil/log.h>

typedef struct {
    AVCodecContext *ctx;
    AVFrame *frame;
    AVPacket *pkt;
    int channels;
    int sampleBits;
    int frameSize;      /* samples per channel in one AAC frame */
    float *pending;     /* interleaved float samples not yet encoded */
    int pendingFill;    /* interleaved samples held in pending */
    int64_t pts;
    int srIndex;
} FaacEncoder;

static const int kRates[] = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

static int rate_index(int rate) {
    for (int i = 0; i < 13; i++) if (kRates[i] == rate) return i;
    return 4;
}

static void free_encoder(FaacEncoder *e) {
    if (e == NULL) return;
    avcodec_free_context(&e->ctx);
    av_frame_free(&e->frame);
    av_packet_free(&e->pkt);
    free(e->pending);
    free(e);
}

JNIEXPORT jlong JNICALL Java_ltd_linfei_faaclib_utils_FAACUtil_init(JNIEnv *env, jclass cls,
        jint sampleRate, jint channels, jint sampleBits, jint bitRate) {
    av_log_set_level(AV_LOG_ERROR);
    const AVCodec *codec = avcodec_find_encoder(AV_CODEC_ID_AAC);
    if (codec == NULL || channels < 1) return -1;
    FaacEncoder *e = calloc(1, sizeof(FaacEncoder));
    e->channels = channels;
    e->sampleBits = sampleBits;
    e->srIndex = rate_index(sampleRate);
    e->ctx = avcodec_alloc_context3(codec);
    e->ctx->sample_fmt = AV_SAMPLE_FMT_FLTP;
    e->ctx->sample_rate = sampleRate;
    av_channel_layout_default(&e->ctx->ch_layout, channels);
    e->ctx->bit_rate = bitRate;
    e->ctx->profile = FF_PROFILE_AAC_LOW;
    e->ctx->time_base = (AVRational){1, sampleRate};
    if (avcodec_open2(e->ctx, codec, NULL) < 0) {
        free_encoder(e);
        return -1;
    }
    e->frameSize = e->ctx->frame_size > 0 ? e->ctx->frame_size : 1024;
    e->frame = av_frame_alloc();
    e->frame->nb_samples = e->frameSize;
    e->frame->format = AV_SAMPLE_FMT_FLTP;
    av_channel_layout_copy(&e->frame->ch_layout, &e->ctx->ch_layout);
    e->frame->sample_rate = sampleRate;
    if (av_frame_get_buffer(e->frame, 0) < 0) {
        free_encoder(e);
        return -1;
    }
    e->pkt = av_packet_alloc();
    e->pending = malloc(sizeof(float) * e->frameSize * channels);

    jmethodID cb = (*env)->GetStaticMethodID(env, cls, "onInitialized", "(I)V");
    if (cb != NULL) {
        (*env)->CallStaticVoidMethod(env, cls, cb, (jint)(e->frameSize * channels));
    } else {
        (*env)->ExceptionClear(env);
    }
    return (jlong)(intptr_t)e;
}

/* Appends one ADTS frame (header + payload) to out, growing it as needed. */
static void append_adts(FaacEncoder *e, const uint8_t *data, int size, uint8_t **out, int *outLen, int *outCap) {
    int len = size + 7;
    if (*outLen + len > *outCap) {
        *outCap = (*outLen + len) * 2;
        *out = realloc(*out, *outCap);
    }
    uint8_t *h = *out + *outLen;
    int ch = e->channels <= 6 ? e->channels : (e->channels == 8 ? 7 : 0);
    h[0] = 0xFF;
    h[1] = 0xF1;                                   /* MPEG-4, layer 0, no CRC */
    h[2] = (uint8_t)(((2 - 1) << 6) | (e->srIndex << 2) | ((ch >> 2) & 1)); /* AAC LC */
    h[3] = (uint8_t)(((ch & 3) << 6) | ((len >> 11) & 3));
    h[4] = (uint8_t)((len >> 3) & 0xFF);
    h[5] = (uint8_t)(((len & 7) << 5) | 0x1F);     /* buffer fullness 0x7FF (VBR) */
    h[6] = 0xFC;                                   /* one raw data block */
    memcpy(h + 7, data, size);
    *outLen += len;
}

static void drain(FaacEncoder *e, uint8_t **out, int *outLen, int *outCap) {
    while (avcodec_receive_packet(e->ctx, e->pkt) == 0) {
        append_adts(e, e->pkt->data, e->pkt->size, out, outLen, outCap);
        av_packet_unref(e->pkt);
    }
}

static void encode_pending(FaacEncoder *e, uint8_t **out, int *outLen, int *outCap) {
    if (av_frame_make_writable(e->frame) < 0) return;
    for (int c = 0; c < e->channels; c++) {
        float *plane = (float *)e->frame->data[c];
        for (int i = 0; i < e->frameSize; i++) plane[i] = e->pending[i * e->channels + c];
    }
    e->frame->pts = e->pts;
    e->pts += e->frameSize;
    if (avcodec_send_frame(e->ctx, e->frame) == 0) drain(e, out, outLen, outCap);
    e->pendingFill = 0;
}

JNIEXPORT jbyteArray JNICALL Java_ltd_linfei_faaclib_utils_FAACUtil_encode(JNIEnv *env, jclass cls,
        jlong h, jbyteArray pcm, jint frameSize) {
    FaacEncoder *e = (FaacEncoder *)(intptr_t)h;
    uint8_t *out = NULL;
    int outLen = 0, outCap = 0;
    if (e != NULL && h != -1 && pcm != NULL) {
        jsize avail = (*env)->GetArrayLength(env, pcm);
        int bytes = frameSize < avail ? frameSize : avail;
        int bps = e->sampleBits == 32 ? 4 : 2;
        int total = bytes / bps;               /* interleaved samples */
        jbyte *in = (*env)->GetByteArrayElements(env, pcm, NULL);
        int idx = 0;
        while (idx < total) {
            int slot = e->pendingFill;
            int room = e->frameSize * e->channels - slot;
            int n = total - idx < room ? total - idx : room;
            for (int i = 0; i < n; i++) {
                float v;
                if (bps == 4) {
                    memcpy(&v, in + (size_t)(idx + i) * 4, 4);
                } else {
                    int16_t s;
                    memcpy(&s, in + (size_t)(idx + i) * 2, 2);
                    v = s / 32768.0f;
                }
                e->pending[slot + i] = v;
            }
            idx += n;
            e->pendingFill = slot + n;
            if (e->pendingFill == e->frameSize * e->channels) encode_pending(e, &out, &outLen, &outCap);
        }
        (*env)->ReleaseByteArrayElements(env, pcm, in, JNI_ABORT);
    }
    jbyteArray result = (*env)->NewByteArray(env, outLen);
    if (outLen > 0) (*env)->SetByteArrayRegion(env, result, 0, outLen, (const jbyte *)out);
    free(out);
    return result;
}

JNIEXPORT jint JNICALL Java_ltd_linfei_faaclib_utils_FAACUtil_free(JNIEnv *env, jclass cls, jlong h) {
    if (h == 0 || h == -1) return -1;
    free_encoder((FaacEncoder *)(intptr_t)h);
    return 0;
}
