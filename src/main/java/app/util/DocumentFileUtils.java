/*
 * Maps absolute file paths under a configured root folder onto Storage Access Framework
 * DocumentFile objects. The tree URI and root path come from AppConfigPrefs and are cached in
 * static fields by initRoot, which each lookup calls first. findOrCreateFile walks the tree one
 * name at a time and can create missing folders and a final file. getDocumentUri creates missing
 * entries through it but builds the returned URI as a string rather than searching the tree.
 */
package app.util;

import app.delegate.AppConfigPrefs;
import app.text.StringBuilderUtils;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.MyApplication;

public class DocumentFileUtils {
	public static final Context appContext = MyApplication.instance;
	public static final AppConfigPrefs fileHelper = new AppConfigPrefs(appContext);
	static {
		// Runs after appContext and fileHelper are set, because static initializers run in textual
		// order and initRoot reads fileHelper.
		initRoot();
	}
	/**
	 * These three fields have no initializer, so the values initRoot stored from the static block
	 * above are kept. Adding = null would reset them after that block runs.
	 */
	public static DocumentFile rootFile;
	public static String rootPath;
	public static String currentTreeUri;
	
	
	public static DocumentFile getFile(final String file) {
		return findOrCreateFile(file, false, false);
	}
	
	/**
	 * Strips rootPath plus a separator to get a relative path, then matches each segment by exact
	 * name among its parent's children. With rootPath /root, the path /root/a/b.mp3 gives the
	 * parts a and b.mp3. With create set, a missing a becomes a folder and a missing b.mp3 becomes
	 * a file. Passing rootPath itself returns the root.
	 */
	public static DocumentFile findOrCreateFile(final String pathString, final boolean create, boolean isFolder) {
		int flag = AppConstants.flag;
		initRoot();
		DocumentFile base = null;
		if (rootFile != null) {
			final String path = pathString.equals(rootPath) ? "" : pathString
				.replace(rootPath + File.separator, "");
			String[] parts = path.isEmpty() ? new String[0] : path.split(File.separator);
			base = rootFile;
			for (int i = 0; i < parts.length; i++) {
				String name = parts[i];
				if (base != null) {
					DocumentFile file = null;
					for (DocumentFile child : base.listFiles()) {
						// Scans listFiles linearly at each level, and the first child with a
						// matching name wins.
						if (name.equals(child.getName())) {
							file = child;
							break;
						}
					}
					int flag2 = AppConstants.flag;
					// Without create, a missing segment sets base to null. The base != null check
					// then skips the remaining segments, so the result is null.
					if (file == null && create) {
						if (i < parts.length - 1) {
							file = base.createDirectory(name);
						} else if (i == parts.length - 1) {
							if (isFolder) {
								file = base.createDirectory(name);
							} else {
								// The MIME type comes from the extension of the whole relative
								// path, which is the extension of this last name.
								file = base.createFile(getMimeType(path), name);
							}
						}
					}
					base = file;
				}
			}
		}
		DocumentFile ret = base;
		if (ret != null) {
			Objects.toString(ret.getUri());
			int flag3 = AppConstants.flag;
		} else {
			int flag3 = AppConstants.flag;
		}
		return ret;
	}
	
	public static DocumentFile getDocumentFile(final String path) {
		return getDocumentUri(path, false, false);
	}
	
	/**
	 * Builds the result by appending the encoded relative path to the root document URI. An
	 * existing file is not looked up in the tree. A missing file without create gives null.
	 * A failed creation gives null.
	 */
	public static DocumentFile getDocumentUri(final String path, final boolean create, final boolean isFolder) {
		int flag = AppConstants.flag;
		File file = new File(path);
		// Existence is checked on the plain file system path, not in the document tree.
		if (!file.exists()) {
			if (!create) {
				return null;
			}
			try {
				// Makes sure the parent folder chain exists. A path with no separator makes
				// substring throw, which lands in the catch and returns null.
				DocumentFile parent = findOrCreateFile(path.substring(0, path.lastIndexOf(File.separator)), true, true);
				if (isFolder) {
					if (parent.createDirectory(file.getName()) == null) {
						return null;
					}
					file.getName();
				} else {
					if (parent.createFile(getMimeType(path), file.getName()) == null) {
						return null;
					}
					file.getName();
				}
			} catch (Exception e) {
				int flag2 = AppConstants.flag;
				return null;
			}
		}
		initRoot();
		// Uri.encode also escapes the slash, so /root/a/b.mp3 appends %2Fa%2Fb.mp3 to the root
		// document URI string.
		String str2 = StringBuilderUtils.newBuilder(rootFile.getUri()
			.toString())
			.append(Uri.encode(path.replace(rootPath + File.separator, "/")))
			.toString();
		Uri parse = Uri.parse(str2);
		Objects.toString(parse);
		return DocumentFile.fromSingleUri(appContext, parse);
	}
	
	/**
	 * Falls back to application/octet-stream for an empty path or for an extension MimeTypeMap
	 * does not know.
	 */
	public static String getMimeType(final String file) {
		String mimeType = "application/octet-stream";
		if (!TextUtils.isEmpty(file)) {
			String extension = MimeTypeMap.getFileExtensionFromUrl(file);
			if (MimeTypeMap.getSingleton().hasExtension(extension)) {
				mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			}
		}
		return mimeType;
	}
	
	
	
	/**
	 * Rebuilds a storage path from the last URI segment. primary:Music/x.mp3 becomes the storage
	 * root plus /Music/x.mp3, and home:x.mp3 becomes the root plus /Documents/x.mp3.
	 */
	public static String getFilePathFromUri(final Uri uri) {
		final String segment = uri.getLastPathSegment();
		return FileUtils.getExternalStorageRoot() + segment
			.replace("primary:", File.separator)
			.replace("home:", File.separator + "Documents" + File.separator);
	}


	/**
	 * Loads only the values that are still empty. rootFile is rebuilt only when currentTreeUri is
	 * empty, so a tree changed in preferences is not picked up while currentTreeUri holds a value.
	 */
	public static void initRoot() {

		if (TextUtils.isEmpty(currentTreeUri)){
			currentTreeUri = (String)fileHelper.uriTree().get();
			Uri treeUri = Uri.parse(currentTreeUri);
			rootFile = DocumentFile.fromTreeUri(appContext, treeUri);
		}

		if (TextUtils.isEmpty(rootPath)) {
			rootPath = (String)fileHelper.appRootPath().get();
		}
	}
}
