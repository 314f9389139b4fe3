/*
 * Wraps calls into the security-lib native library. The key, config and id getters each fetch
 * their value once and keep it in a static field, so later calls skip native code. Decryption is
 * not cached and goes to native code on every call.
 */
package ltd.linfei.securitylib;

public class SecurityUtil {
	static {
		System.loadLibrary("security-lib");
	}

	private static String ltd = null;
	private static String wn1 = null;
	/**
	 * A value of -1, like null for the strings, marks a field not yet fetched. If native code
	 * itself returns -1 or null, it is asked again on every call.
	 */
	private static long sid = -1;
	private static long uid = -1;
	private static String conf = null;

	public static String getDecrypt(String content,String keyValue){
		return getDecrypt_JNI(content,keyValue);
	}

	public static String getLtdKey() {
		if (ltd == null){
			ltd = getLtdKey_JNI();
		}
		return ltd;
	}

	public static String getRecognizerConfig() {
		if (conf == null){
			conf = getRecognizerConfig_JNI();
		}
		return conf;
	}

	public static long getSUID() {
		if (sid == -1) {
			sid = getSUID_JNI();
		}
		return sid;
	}

	public static long getUUID() {
		if (uid == -1) {
			uid = getUUID_JNI();
		}
		return uid;
	}

	public static String getWn1Key() {
		if (wn1 == null) {
			wn1 = getWn1Key_JNI();
		}
		return wn1;
	}

	public static boolean needShowLog() {
		return false;
	}

	private static native String getDecrypt_JNI(String content, String keyValue);

	private static native String getLtdKey_JNI();

	private static native String getRecognizerConfig_JNI();

	private static native long getSUID_JNI();

	private static native long getUUID_JNI();

	private static native String getWn1Key_JNI();

}
