package common;

import android.text.TextUtils;

import java.io.File;

/**
 * Path checks used before files are read, moved or listed.
 */
public final class FileValidator {
    /**
     * True when path is non-empty and names an existing file or folder.
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
