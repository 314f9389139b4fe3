package app.start;

import android.os.Environment;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * Device set-up for Robolectric: on API 30+ Environment.isExternalStorageManager() reads the
 * external volumes from the storage service, which Robolectric leaves empty (the call then throws).
 * This lists Robolectric's external storage directory as the device's one volume.
 */
public final class ExternalStorage {
    private ExternalStorage() {
    }

    public static void mount() {
        final File root = Environment.getExternalStorageDirectory();
        root.mkdirs();
        ReflectionHelpers.setStaticField(Environment.class, "sCurrentUser",
                new Environment.UserEnvironment(0) {
                    @Override
                    public File[] getExternalDirs() {
                        return new File[]{root};
                    }
                });
    }
}
