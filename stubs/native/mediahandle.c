/*
 * Stands in for the native library "media-handle" behind ltd.linfei.audiolab.codec.AudioDecoder:
 * JNI glue over Debian's libavformat / libavcodec / libswresample. It decodes the first audio
 * stream of any file FFmpeg reads and resamples it to the wanted rate, channel count (-1 keeps the
 * source's) and sample format (16 = signed 16-bit, 32 = 32-bit float, interleaved little endian).
 *
 * Callbacks on the AudioDecoder instance:
 *   initDecoder  -> onInitialized(rate, channels, codecId = sampleBits, durationMs)
 *                   (durationMs 0 when the file cannot be opened or decoded)
 *   startDecode  -> onStart(), then onDecoded(pcm, size, endByte, totalBytes) per block, where
 *                   endByte is the byte offset in the decoded stream just after this block and
 *                   totalBytes the expected size of the whole decoded stream; then onCompleted()
 *                   at the end of the file or onInterrupted() after interruptDecode
 *   seekFrame    -> onSought(positionMs); the position is given in seconds (callers pass ms/1000)
 *   freeDecoder  -> onFreed(); while a decode loop runs, freeing waits for the loop to end.
 * startDecode blocks the calling thread until the end of the file or an interrupt.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <libavformat/avformat.h>
#include <libavcodec/avcodec.h>
#include <libavutil/channel_layout.h>
#include <libavutil/opt.h>
#include <libavutil/log.h>
#include <libswresample/swresample.h>

typedef struct Decoder {
    struct Decoder *next;
    AVFormatContext *fmt;
    AVCodecContext *dec;
    SwrContext *swr;
    AVPacket *pkt;
    AVFrame *frame;
    int stream;
    int outRate, outChannels, outBits, frameBytes;
    enum AVSampleFormat outFmt;
    int64_t position;      /* decoded bytes delivered so far (or the seek target) */
    int64_t totalBytes;
    int64_t durationMs;
    double trimToSec;      /* after a seek: drop decoded samples before this time; < 0 = off */
    uint8_t *outBuf;
    int outBufSamples;
    volatile int interrupt;
    volatile int decoding;
    volatile int freePending;
    volatile int seekPending;
    volatile float seekSec;
    pthread_t decodeThread;
} Decoder;

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static Decoder *g_live = NULL;

static Decoder *lookup(jlong h) {
    Decoder *found = NULL;
    pthread_mutex_lock(&g_lock);
    for (Decoder *d = g_live; d != NULL; d = d->next) {
        if ((jlong)(intptr_t)d == h) { found = d; break; }
    }
    pthread_mutex_unlock(&g_lock);
    return found;
}

static void unregister(Decoder *d) {
    pthread_mutex_lock(&g_lock);
    for (Decoder **p = &g_live; *p != NULL; p = &(*p)->next) {
        if (*p == d) { *p = d->next; break; }
    }
    pthread_mutex_unlock(&g_lock);
}

static void close_media(Decoder *d) {
    swr_free(&d->swr);
    avcodec_free_context(&d->dec);
    avformat_close_input(&d->fmt);
    av_packet_free(&d->pkt);
    av_frame_free(&d->frame);
    av_freep(&d->outBuf);
    d->outBufSamples = 0;
}

/* Calls a void method of the AudioDecoder; a missing method is skipped. Returns 0 when a Java
 * exception is pending afterwards. */
static int call(JNIEnv *env, jobject thiz, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    (*env)->DeleteLocalRef(env, cls);
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return 1;
    }
    va_list args;
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, thiz, m, args);
    va_end(args);
    return !(*env)->ExceptionCheck(env);
}

JNIEXPORT jlong JNICALL Java_ltd_linfei_audiolab_codec_AudioDecoder_createDecoder(JNIEnv *env, jobject thiz) {
    av_log_set_level(AV_LOG_ERROR);
    Decoder *d = calloc(1, sizeof(Decoder));
    if (d == NULL) return -1;
    d->stream = -1;
    d->trimToSec = -1;
    pthread_mutex_lock(&g_lock);
    d->next = g_live;
    g_live = d;
    pthread_mutex_unlock(&g_lock);
    return (jlong)(intptr_t)d;
}

static int open_media(Decoder *d, const char *path, int wantedRate, int channels, int sampleBits) {
    if (avformat_open_input(&d->fmt, path, NULL, NULL) < 0) return -1;
    if (avformat_find_stream_info(d->fmt, NULL) < 0) return -2;
    const AVCodec *codec = NULL;
    d->stream = av_find_best_stream(d->fmt, AVMEDIA_TYPE_AUDIO, -1, -1, &codec, 0);
    if (d->stream < 0 || codec == NULL) return -3;
    AVStream *st = d->fmt->streams[d->stream];
    d->dec = avcodec_alloc_context3(codec);
    if (avcodec_parameters_to_context(d->dec, st->codecpar) < 0) return -4;
    if (avcodec_open2(d->dec, codec, NULL) < 0) return -5;
    if (d->dec->ch_layout.order == AV_CHANNEL_ORDER_UNSPEC) {
        int n = d->dec->ch_layout.nb_channels > 0 ? d->dec->ch_layout.nb_channels : 1;
        av_channel_layout_uninit(&d->dec->ch_layout);
        av_channel_layout_default(&d->dec->ch_layout, n);
    }
    if (d->dec->sample_rate <= 0) return -6;

    d->outRate = wantedRate > 0 ? wantedRate : d->dec->sample_rate;
    d->outChannels = channels > 0 ? channels : d->dec->ch_layout.nb_channels;
    d->outBits = sampleBits == 16 ? 16 : 32;
    d->outFmt = d->outBits == 16 ? AV_SAMPLE_FMT_S16 : AV_SAMPLE_FMT_FLT;
    d->frameBytes = d->outChannels * (d->outBits / 8);

    AVChannelLayout outLayout;
    av_channel_layout_default(&outLayout, d->outChannels);
    if (swr_alloc_set_opts2(&d->swr, &outLayout, d->outFmt, d->outRate,
                            &d->dec->ch_layout, d->dec->sample_fmt, d->dec->sample_rate, 0, NULL) < 0) return -7;
    av_channel_layout_uninit(&outLayout);
    if (swr_init(d->swr) < 0) return -8;

    int64_t ms = 0;
    if (d->fmt->duration != AV_NOPTS_VALUE && d->fmt->duration > 0) {
        ms = d->fmt->duration / 1000;
    } else if (st->duration != AV_NOPTS_VALUE && st->duration > 0) {
        ms = av_rescale_q(st->duration, st->time_base, (AVRational){1, 1000});
    }
    d->durationMs = ms;
    d->totalBytes = ms * d->outRate / 1000 * d->frameBytes;
    d->position = 0;
    d->trimToSec = -1;
    d->pkt = av_packet_alloc();
    d->frame = av_frame_alloc();
    return 0;
}

JNIEXPORT jint JNICALL Java_ltd_linfei_audiolab_codec_AudioDecoder_initDecoder(JNIEnv *env, jobject thiz,
        jlong h, jstring jpath, jint wantedRate, jint channels, jint sampleBits) {
    Decoder *d = lookup(h);
    if (d == NULL || d->decoding) return -1;
    close_media(d);
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int rc = open_media(d, path, wantedRate, channels, sampleBits);
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    if (rc < 0) {
        close_media(d);
        /* A zero duration tells the Java side the file could not be read. */
        call(env, thiz, "onInitialized", "(IIIJ)V", (jint)0, (jint)0, (jint)0, (jlong)0);
        return rc;
    }
    /* The listener may start (and even free) the decoder inside this call: d is not used after. */
    call(env, thiz, "onInitialized", "(IIIJ)V", (jint)d->outRate, (jint)d->outChannels,
         (jint)d->outBits, (jlong)d->durationMs);
    return 0;
}

static void do_seek(JNIEnv *env, jobject thiz, Decoder *d, float sec, int notify) {
    if (sec < 0) sec = 0;
    int64_t ts = (int64_t)((double)sec * AV_TIME_BASE);
    av_seek_frame(d->fmt, -1, ts, AVSEEK_FLAG_BACKWARD);
    avcodec_flush_buffers(d->dec);
    swr_init(d->swr);   /* drops samples buffered for the old position */
    d->trimToSec = sec;
    d->position = (int64_t)((double)sec * d->outRate) * d->frameBytes;
    d->seekPending = 0;
    if (notify) call(env, thiz, "onSought", "(J)V", (jlong)((double)sec * 1000.0));
}

/* Resamples one decoded frame (or drains the resampler when frame is NULL) and hands the PCM to
 * onDecoded. Returns 0 when a Java exception is pending. */
static int emit(JNIEnv *env, jobject thiz, Decoder *d, AVFrame *frame) {
    const uint8_t **in = NULL;
    int inSamples = 0;
    int skipOut = 0;
    if (frame != NULL) {
        in = (const uint8_t **)frame->extended_data;
        inSamples = frame->nb_samples;
        if (d->trimToSec >= 0) {
            int64_t pts = frame->best_effort_timestamp;
            if (pts != AV_NOPTS_VALUE) {
                AVStream *st = d->fmt->streams[d->stream];
                double start = pts * av_q2d(st->time_base);
                double end = start + (double)inSamples / frame->sample_rate;
                if (end <= d->trimToSec) return 1;              /* wholly before the target */
                if (start < d->trimToSec) skipOut = (int)((d->trimToSec - start) * d->outRate);
            }
            d->trimToSec = -1;
        }
    }
    int maxOut = swr_get_out_samples(d->swr, inSamples);
    if (maxOut <= 0) return 1;
    if (maxOut > d->outBufSamples) {
        av_freep(&d->outBuf);
        if (av_samples_alloc(&d->outBuf, NULL, d->outChannels, maxOut, d->outFmt, 0) < 0) return 1;
        d->outBufSamples = maxOut;
    }
    int n = swr_convert(d->swr, &d->outBuf, maxOut, in, inSamples);
    if (n <= skipOut) return 1;
    int bytes = (n - skipOut) * d->frameBytes;
    d->position += bytes;
    jbyteArray arr = (*env)->NewByteArray(env, bytes);
    if (arr == NULL) return 0;
    (*env)->SetByteArrayRegion(env, arr, 0, bytes, (const jbyte *)(d->outBuf + skipOut * d->frameBytes));
    int ok = call(env, thiz, "onDecoded", "([BIJJ)V", arr, (jint)bytes, (jlong)d->position, (jlong)d->totalBytes);
    (*env)->DeleteLocalRef(env, arr);
    return ok;
}

static int receive_all(JNIEnv *env, jobject thiz, Decoder *d) {
    while (avcodec_receive_frame(d->dec, d->frame) == 0) {
        int ok = emit(env, thiz, d, d->frame);
        av_frame_unref(d->frame);
        if (!ok) return 0;
    }
    return 1;
}

static void release_decoder(JNIEnv *env, jobject thiz, Decoder *d) {
    unregister(d);
    close_media(d);
    free(d);
    if (!(*env)->ExceptionCheck(env)) call(env, thiz, "onFreed", "()V");
}

JNIEXPORT void JNICALL Java_ltd_linfei_audiolab_codec_AudioDecoder_startDecode(JNIEnv *env, jobject thiz, jlong h) {
    Decoder *d = lookup(h);
    if (d == NULL || d->fmt == NULL || d->decoding) return;
    d->decoding = 1;
    d->interrupt = 0;
    d->decodeThread = pthread_self();
    int ok = call(env, thiz, "onStart", "()V");
    int completed = 0;
    while (ok) {
        if (d->interrupt) break;
        if (d->seekPending) do_seek(env, thiz, d, d->seekSec, 1);
        int rc = av_read_frame(d->fmt, d->pkt);
        if (rc < 0) {
            avcodec_send_packet(d->dec, NULL);
            ok = receive_all(env, thiz, d);
            if (ok) ok = emit(env, thiz, d, NULL);
            completed = 1;
            break;
        }
        if (d->pkt->stream_index == d->stream) {
            if (avcodec_send_packet(d->dec, d->pkt) == AVERROR(EAGAIN)) {
                ok = receive_all(env, thiz, d);
                if (ok) avcodec_send_packet(d->dec, d->pkt);
            }
            if (ok) ok = receive_all(env, thiz, d);
        }
        av_packet_unref(d->pkt);
    }
    if (ok) {
        if (completed) {
            /* Ready for another pass: the next start decodes from the beginning unless sought. */
            av_seek_frame(d->fmt, -1, 0, AVSEEK_FLAG_BACKWARD);
            avcodec_flush_buffers(d->dec);
            swr_init(d->swr);
            d->position = 0;
            call(env, thiz, "onCompleted", "()V");
        } else {
            call(env, thiz, "onInterrupted", "()V");
        }
    }
    d->decoding = 0;
    if (d->freePending) release_decoder(env, thiz, d);
}

JNIEXPORT void JNICALL Java_ltd_linfei_audiolab_codec_AudioDecoder_interruptDecode(JNIEnv *env, jobject thiz, jlong h) {
    Decoder *d = lookup(h);
    if (d != NULL) d->interrupt = 1;
}

JNIEXPORT void JNICALL Java_ltd_linfei_audiolab_codec_AudioDecoder_seekFrame(JNIEnv *env, jobject thiz, jlong h, jfloat sec) {
    Decoder *d = lookup(h);
    if (d == NULL || d->fmt == NULL) return;
    if (d->decoding) {
        d->seekSec = sec;
        d->seekPending = 1;
        if (pthread_equal(d->decodeThread, pthread_self())) return;   /* called from a callback */
        /* Wait (at most 3 s) for the decode loop to carry out the seek. */
        for (int i = 0; i < 3000 && d->seekPending && d->decoding; i++) usleep(1000);
        return;
    }
    do_seek(env, thiz, d, sec, 1);
}

JNIEXPORT void JNICALL Java_ltd_linfei_audiolab_codec_AudioDecoder_freeDecoder(JNIEnv *env, jobject thiz, jlong h) {
    Decoder *d = lookup(h);
    if (d == NULL) return;
    if (d->decoding) {
        d->freePending = 1;
        d->interrupt = 1;
        return;
    }
    release_decoder(env, thiz, d);
}
