package app.document;

import android.net.Uri;

/**
 * A file or folder reached through the Storage Access Framework (the role of androidx
 * DocumentFile): the members DocumentFileUtils and FileUtils use.
 */
public abstract class DocumentNode {
    public final DocumentNode parent;

    public DocumentNode(DocumentNode parent) {
        this.parent = parent;
    }

    public abstract DocumentNode createFile(String mimeType, String displayName);

    public abstract DocumentNode createDirectory(String displayName);

    public abstract Uri getUri();

    public abstract String getName();

    public abstract boolean isDirectory();

    public abstract boolean exists();

    public abstract boolean delete();

    public abstract DocumentNode[] listFiles();

    public abstract boolean renameTo(String displayName);
}
