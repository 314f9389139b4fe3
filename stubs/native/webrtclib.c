/*
 * Native library "webrtc-lib" behind ltd.linfei.webrtclib.VadUtil: JNI glue over the voice
 * activity detector in Debian's libwebrtc-audio-processing. The -dev package ships no VAD header,
 * so the four C functions used are declared here (checked against the library's exports:
 * WebRtcVad_Create takes no argument and returns the instance).
 */
#include <jni.h>
#include <stddef.h>
#include <stdint.h>

typedef struct WebRtcVadInst VadInst;
VadInst *WebRtcVad_Create(void);
int WebRtcVad_Init(VadInst *handle);
int WebRtcVad_set_mode(VadInst *handle, int mode);
int WebRtcVad_Process(VadInst *handle, int fs, const int16_t *audio_frame, size_t frame_length);
int WebRtcVad_ValidRateAndFrameLength(int rate, size_t frame_length);

static VadInst *vad(jlong h) { return (h == 0 || h == -1) ? NULL : (VadInst *)(intptr_t)h; }

JNIEXPORT jlong JNICALL Java_ltd_linfei_webrtclib_VadUtil_create(JNIEnv *env, jobject thiz) {
    VadInst *v = WebRtcVad_Create();
    return v == NULL ? -1 : (jlong)(intptr_t)v;
}

JNIEXPORT jint JNICALL Java_ltd_linfei_webrtclib_VadUtil_init(JNIEnv *env, jobject thiz, jlong h) {
    return vad(h) == NULL ? -1 : WebRtcVad_Init(vad(h));
}

JNIEXPORT jint JNICALL Java_ltd_linfei_webrtclib_VadUtil_setMode(JNIEnv *env, jobject thiz, jlong h, jint mode) {
    return vad(h) == NULL ? -1 : WebRtcVad_set_mode(vad(h), mode);
}

/* 1 = voice, 0 = no voice, -1 = error (bad handle, or a rate/length the VAD does not take:
 * 8, 16, 32 or 48 kHz with 10, 20 or 30 ms frames). */
JNIEXPORT jint JNICALL Java_ltd_linfei_webrtclib_VadUtil_process(JNIEnv *env, jobject thiz, jlong h,
        jint sampleRate, jshortArray frame, jint length) {
    if (vad(h) == NULL || frame == NULL) return -1;
    if (length > (*env)->GetArrayLength(env, frame)) return -1;
    if (WebRtcVad_ValidRateAndFrameLength(sampleRate, (size_t)length) != 0) return -1;
    jshort *pcm = (*env)->GetShortArrayElements(env, frame, NULL);
    int r = WebRtcVad_Process(vad(h), sampleRate, (const int16_t *)pcm, (size_t)length);
    (*env)->ReleaseShortArrayElements(env, frame, pcm, JNI_ABORT);
    return r;
}
