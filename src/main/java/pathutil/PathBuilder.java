package pathutil;

import java.io.File;

/**
 * Makes sure a folder exists (creating its parents) and hands its path back.
 */
public final class PathBuilder {
    private PathBuilder() {
    }

    public static String build(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
