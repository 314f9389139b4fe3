/*
 * Stand-in for the native library "security-lib" behind ltd.linfei.securitylib.SecurityUtil.
 * The real library holds the maker's secret key material, which is not available and is not
 * invented here: this stand-in has NO keys. Every key/config getter returns an empty string,
 * the ids return 0, and getDecrypt decrypts nothing (returns an empty string), so everything
 * that depends on those keys (licence data, cloud recognizer config) stays unavailable.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_ltd_linfei_securitylib_SecurityUtil_getDecrypt_1JNI(JNIEnv *env, jclass cls,
        jstring content, jstring key) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_ltd_linfei_securitylib_SecurityUtil_getLtdKey_1JNI(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL Java_ltd_linfei_securitylib_SecurityUtil_getRecognizerConfig_1JNI(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jlong JNICALL Java_ltd_linfei_securitylib_SecurityUtil_getSUID_1JNI(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jlong JNICALL Java_ltd_linfei_securitylib_SecurityUtil_getUUID_1JNI(JNIEnv *env, jclass cls) {
    return 0;
}

JNIEXPORT jstring JNICALL Java_ltd_linfei_securitylib_SecurityUtil_getWn1Key_1JNI(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "");
}
