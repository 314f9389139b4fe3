package app.document;

import android.content.Context;
import android.net.Uri;

/**
 * The top document of the granted tree (the folder the user picked), from which
 * DocumentFileUtils walks down by name.
 */
public class TreeDocumentRoot extends DocumentUriFile {
    public TreeDocumentRoot(DocumentNode parent, Context context, Uri uri) {
        super(parent, context, uri);
    }
}
