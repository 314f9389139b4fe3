package fd;

import android.Manifest;
import android.os.Build;

/**
 * Runtime permission groups the activities request: storage (media audio on API 33+, external
 * storage before), microphone, and the ones the storage check requires.
 */
public final class Permissions {
    public static final String[] storage = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{Manifest.permission.READ_MEDIA_AUDIO}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] microphone = {Manifest.permission.RECORD_AUDIO};
    public static final String[] requiredPermissions = storage;
}
