package ltd.linfei.voicerecorderpro;

/**
 * Build constants the Android Gradle plugin would generate; this build is a release build.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
}
