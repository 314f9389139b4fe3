package app.start;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Device set-up for every test (robolectric.properties): the device's external storage is mounted, as
 * on a phone. Robolectric reports it removed, and the app then puts its Documents folder under
 * Environment.getDataDirectory(), which is the host's /data.
 */
@Implements(Environment.class)
public class MountedEnvironment extends ShadowEnvironment {
    @Implementation
    protected static String getExternalStorageState() {
        return Environment.MEDIA_MOUNTED;
    }
}
