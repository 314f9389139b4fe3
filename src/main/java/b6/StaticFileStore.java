package b6;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * The folder the web server serves plain files from, for requests no handler takes. "/" and other
 * folders give their index.html. Paths that lead outside the folder are not served.
 */
public class StaticFileStore {
    private final String rootPath;

    public StaticFileStore(String rootPath) {
        this.rootPath = rootPath;
    }

    /**
     * The file for a request path, e.g. "/style.css" gives root/style.css; null when there is none.
     */
    public File getFile(String requestPath) {
        try {
            File root = new File(rootPath).getCanonicalFile();
            File file = new File(root, requestPath).getCanonicalFile();
            String rootDir = root.getPath().endsWith(File.separator)
                    ? root.getPath() : root.getPath() + File.separator;
            if (!file.equals(root) && !file.getPath().startsWith(rootDir)) {
                return null;
            }
            if (file.isDirectory()) {
                file = new File(file, "index.html");
            }
            return file.isFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The MIME type for a file path by its extension, e.g. "a/b.mp3" gives "audio/mpeg";
     * "application/octet-stream" when the extension is unknown.
     */
    public static String getMimeType(String path) {
        String mimeType = null;
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot != -1 && dot > path.lastIndexOf('/')) {
            String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType == null ? "application/octet-stream" : mimeType;
    }
}
