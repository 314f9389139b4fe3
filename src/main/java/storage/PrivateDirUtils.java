package storage;

import app.util.FileUtils;

public final class PrivateDirUtils {
    /**
     * The app-private folder dirName followed by suffix, built in builder.
     */
    public static String buildPath(String dirName, StringBuilder builder, String suffix) {
        builder.append(FileUtils.getPrivateDir(dirName));
        builder.append(suffix);
        return builder.toString();
    }
}
