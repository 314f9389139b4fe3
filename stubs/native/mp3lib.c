/*
 * Stands in for the native library "mp3-lib" behind ltd.linfei.mp3lib.utils.LameUtil:
 * JNI glue over Debian's LAME (libmp3lame). Samples are IEEE floats in -1..1.
 * The long handle the Java side keeps is the lame_t pointer.
 */
#include <jni.h>
#include <stdint.h>
#include <lame/lame.h>

static lame_t to_lame(jlong h) { return (lame_t)(intptr_t)h; }

JNIEXPORT jlong JNICALL Java_ltd_linfei_mp3lib_utils_LameUtil_init(JNIEnv *env, jclass cls,
        jint inRate, jint inChannels, jint outRate, jint outKbps, jint quality) {
    lame_t lame = lame_init();
    if (lame == NULL) return -1;
    lame_set_in_samplerate(lame, inRate);
    lame_set_num_channels(lame, inChannels);
    lame_set_out_samplerate(lame, outRate);
    lame_set_brate(lame, outKbps);
    lame_set_quality(lame, quality);
    if (inChannels == 1) lame_set_mode(lame, MONO);
    if (lame_init_params(lame) < 0) {
        lame_close(lame);
        return -1;
    }
    return (jlong)(intptr_t)lame;
}

JNIEXPORT jint JNICALL Java_ltd_linfei_mp3lib_utils_LameUtil_encode(JNIEnv *env, jclass cls, jlong h,
        jfloatArray left, jfloatArray right, jint samples, jbyteArray mp3buf) {
    if (h == 0 || h == -1) return -1;
    jsize outSize = (*env)->GetArrayLength(env, mp3buf);
    jfloat *l = (*env)->GetFloatArrayElements(env, left, NULL);
    jfloat *r = (*env)->GetFloatArrayElements(env, right, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_buffer_ieee_float(to_lame(h), l, r, samples, (unsigned char *)out, outSize);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    (*env)->ReleaseFloatArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseFloatArrayElements(env, left, l, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL Java_ltd_linfei_mp3lib_utils_LameUtil_encode2ch(JNIEnv *env, jclass cls, jlong h,
        jfloatArray interleaved, jint samples, jbyteArray mp3buf) {
    if (h == 0 || h == -1) return -1;
    jsize outSize = (*env)->GetArrayLength(env, mp3buf);
    jfloat *pcm = (*env)->GetFloatArrayElements(env, interleaved, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_buffer_interleaved_ieee_float(to_lame(h), pcm, samples, (unsigned char *)out, outSize);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    (*env)->ReleaseFloatArrayElements(env, interleaved, pcm, JNI_ABORT);
    return n;
}

JNIEXPORT jint JNICALL Java_ltd_linfei_mp3lib_utils_LameUtil_flush(JNIEnv *env, jclass cls, jlong h,
        jbyteArray mp3buf) {
    if (h == 0 || h == -1) return -1;
    jsize outSize = (*env)->GetArrayLength(env, mp3buf);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int n = lame_encode_flush(to_lame(h), (unsigned char *)out, outSize);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return n;
}

JNIEXPORT void JNICALL Java_ltd_linfei_mp3lib_utils_LameUtil_close(JNIEnv *env, jclass cls, jlong h) {
    if (h == 0 || h == -1) return;
    lame_close(to_lame(h));
}
