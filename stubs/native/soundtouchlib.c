/*
 * Native library "soundtouch-lib" behind ltd.linfei.soundtouchlib.SoundTouchUtil: JNI glue over
 * Debian's SoundTouch (libsoundtouch, through its C interface SoundTouchDLL.h). Samples are
 * interleaved floats; counts passed across JNI are interleaved samples (all channels).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <SoundTouchDLL.h>

typedef struct {
    HANDLE st;
    int channels;
} Touch;

static Touch *touch(jlong h) { return (h == 0 || h == -1) ? NULL : (Touch *)(intptr_t)h; }

JNIEXPORT jlong JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_create(JNIEnv *env, jclass cls) {
    Touch *t = calloc(1, sizeof(Touch));
    t->st = soundtouch_createInstance();
    if (t->st == NULL) { free(t); return -1; }
    t->channels = 1;
    soundtouch_setChannels(t->st, 1);
    soundtouch_setSampleRate(t->st, 44100);
    return (jlong)(intptr_t)t;
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_setSampleRate(JNIEnv *env, jclass cls, jlong h, jint rate) {
    Touch *t = touch(h);
    if (t != NULL && rate > 0) soundtouch_setSampleRate(t->st, (unsigned int)rate);
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_setChannels(JNIEnv *env, jclass cls, jlong h, jint channels) {
    Touch *t = touch(h);
    if (t != NULL && channels > 0 && soundtouch_setChannels(t->st, (unsigned int)channels)) t->channels = channels;
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_setTempo(JNIEnv *env, jclass cls, jlong h, jfloat tempo) {
    Touch *t = touch(h);
    if (t != NULL && tempo > 0) soundtouch_setTempo(t->st, tempo);
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_setPitch(JNIEnv *env, jclass cls, jlong h, jfloat pitch) {
    Touch *t = touch(h);
    if (t != NULL && pitch > 0) soundtouch_setPitch(t->st, pitch);
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_putSamples(JNIEnv *env, jclass cls, jlong h,
        jfloatArray samples, jint count) {
    Touch *t = touch(h);
    if (t == NULL || samples == NULL) return;
    jsize len = (*env)->GetArrayLength(env, samples);
    if (count > len) count = len;
    jfloat *in = (*env)->GetFloatArrayElements(env, samples, NULL);
    soundtouch_putSamples(t->st, in, (unsigned int)(count / t->channels));
    (*env)->ReleaseFloatArrayElements(env, samples, in, JNI_ABORT);
}

JNIEXPORT jint JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_receiveSamples(JNIEnv *env, jclass cls, jlong h,
        jfloatArray out) {
    Touch *t = touch(h);
    if (t == NULL || out == NULL) return 0;
    jsize len = (*env)->GetArrayLength(env, out);
    jfloat *buf = (*env)->GetFloatArrayElements(env, out, NULL);
    unsigned int frames = soundtouch_receiveSamples(t->st, buf, (unsigned int)(len / t->channels));
    (*env)->ReleaseFloatArrayElements(env, out, buf, 0);
    return (jint)(frames * t->channels);
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_flush(JNIEnv *env, jclass cls, jlong h) {
    Touch *t = touch(h);
    if (t != NULL) soundtouch_flush(t->st);
}

JNIEXPORT void JNICALL Java_ltd_linfei_soundtouchlib_SoundTouchUtil_destroy(JNIEnv *env, jclass cls, jlong h) {
    Touch *t = touch(h);
    if (t == NULL) return;
    soundtouch_destroyInstance(t->st);
    free(t);
}
