/*
 * Static helpers that build the storage paths for recordings and their side files. They also open,
 * copy, move, delete, list, rename, read, write, unzip and share files. Paths stay plain strings
 * throughout. When FeatureFlags.useDocumentFiles is set, the open, move, delete, list and rename
 * helpers fall back to DocumentFileUtils lookups for paths the java.io.File API cannot reach.
 * Copying runs through openReadDescriptor and openWriteDescriptor, moving runs copyFile or
 * copyDirectory and then deletePath, and deletion ends in deleteRecursive. Most failures are
 * swallowed and reported as false or null instead of thrown.
 */
package app.util;

import common.FileValidator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import config.FeatureFlags;
import settings.SettingsHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;

public class FileUtils {

    /**
     * Folder name with a leading separator, appended to a storage root by getMoviesDir.
     */
    public static final String appDataDir = File.separator + "VoiceRecorderPro";

    /**
     * Appended to a recording's hidden folder path by getHiddenCurrentPath; originalSuffix is
     * built the same way.
     */
    public static final String currentSuffix = File.separator + "Current";
    public static final String originalSuffix = File.separator + "Original";

    /**
     * Computed once at class load from the storage state at that moment; unlike the music and
     * movies getters, this folder is not created.
     */
    public static final String documentsDir = getDocumentsDir();

    /**
     * Resolves a named directory through Context.getDir in MODE_PRIVATE, which creates it if
     * needed, so the returned path exists inside app-private storage.
     */
    public static String getPrivateDir(String name) {
        return MyApplication.instance.getDir(name, Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * get the /Documents path
     *
     * @return /Documents path
     */
    public static String getDocumentsDir() {
        // Uses shared external storage when it is mounted and the system data directory otherwise;
        // the folder is not created here.
        String appDataDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Documents";
        } else {
            appDataDir = Environment.getDataDirectory().getAbsolutePath() + "/Documents";
        }
        return appDataDir;
    }

    /**
     * get the /music path
     *
     * @return /music path
     */
    public static String getMusicDir() {
        String appDataDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appDataDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Music";
        } else {
            appDataDir = Environment.getDataDirectory().getAbsolutePath() + "/Music";
        }
        // Creates the folder on each call if it is missing; a mkdirs failure is ignored and the
        // path is still returned.
        File dir = new File(appDataDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return appDataDir;
    }

    /**
     * get the /movies path
     *
     * @return /movies path
     */
    public static String getMoviesDir() {
        String moviesDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // Unlike the music folder, the movies path adds the appDataDir subfolder, which is
            // created below if missing.
            moviesDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Movies" + appDataDir;
        } else {
            moviesDir = Environment.getDataDirectory().getAbsolutePath() + "/Movies" + appDataDir;
        }
        File dir = new File(moviesDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return moviesDir;
    }

    /**
     * Returns null when external storage is not mounted, so callers must check before building
     * paths on it.
     */
    public static String getExternalStorageRoot() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    /**
     * get certificate file path
     *
     * @return certificate file path
     */
    public static String getCertificatePath() {
        // Lives in a cert subfolder of the private directory from getPrivateDir; the subfolder is
        // created if missing.
        String dirPath = getPrivateDir("private") + File.separator + "cert";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir + File.separator + "certificate.lfc";
    }

    /**
     * get Record.plist file path
     *
     * @return Record.plist file path
     */
    public static String getRecordPlistPath() {
        // Sits directly in the folder returned by SettingsHelper.getStorageDir, which is asked
        // again on each call.
        return SettingsHelper.getStorageDir() + File.separator + "Record.plist";
    }

    /***
     * get the parent folder path of current path
     * @param path path ***/
    public static String getParentPath(String path) {
        File f = new File(path);
        String parentPath = f.getParent();
        // Throws NullPointerException when the path has no parent, e.g. a bare name such as
        // "rec.m4a".
        return Objects.requireNonNull(parentPath);
    }

    /**
     * get the hidden folder path of current path
     *
     * @param path current voice file path
     * @return hidden folder path
     */
    public static String getHiddenPath(String path) {
        File f = new File(path);
        // Prefixes the name with a dot in the same folder, e.g. "/rec/a.m4a" gives "/rec/.a.m4a".
        return f.getParent() + File.separator + "." + f.getName();
    }

    /**
     * get current voice file path
     *
     * @param path voice file path
     */
    public static synchronized String getHiddenCurrentPath(String path) {
        // Adds currentSuffix to the hidden path, e.g. "/rec/a.m4a" gives "/rec/.a.m4a/Current".
        return getHiddenPath(path) + currentSuffix;
    }

    /**
     * Each of these side-file getters puts a fixed file name in the Current folder, e.g.
     * "/rec/a.m4a" gives "/rec/.a.m4a/Current/Markers.plist".
     */
    public static String getMarkersPath(String path) {
        return getCacheFilePath(path, "Markers.plist");
    }

    public static String getSplitsPath(String path) {
        return getCacheFilePath(path, "Splits.plist");
    }

    public static String getTNotesPlistPath(String path) {
        return getCacheFilePath(path, "TNotes.plist");
    }

    public static String getTNotesJsonPath(String path) {
        return getCacheFilePath(path, "TNotes.json");
    }

    public static String getWaveformPath(String path) {
        return getCacheFilePath(path, "Waveform.rms");
    }

    /***
     * get current voice file copy path
     * @param path voice file path ***/
    public static String getAudioCopyPath(String path) {
        // Keeps the source extension, e.g. "/rec/a.m4a" gives "/rec/.a.m4a/Current/Audio.m4a"; a
        // path with no dot makes substring throw StringIndexOutOfBoundsException.
        return getCacheFilePath(path, "Audio" + path.substring(path.lastIndexOf(".")));
    }


    /**
     * Builds the path only; neither the hidden folder nor the file is created here.
     */
    public static String getCacheFilePath(String sourceMediaFilePath, String cacheFileName) {
        return getHiddenCurrentPath(sourceMediaFilePath) + File.separator + cacheFileName;
    }

    /**
     * get a path that does not exist yet, numbering the given one if needed
     *
     * @param path existing path
     * @return unused path
     */
    public static String makeUniqueName(String path) {
        // Uses a space as separator, so an existing "/rec/a.m4a" becomes "/rec/a 1.m4a", then
        // "/rec/a 2.m4a", until an unused name turns up.
        return makeUniqueName(path, " ");
    }

    /**
     * Numbers are tried from 1 upward until nothing exists at the path; a path that is neither an
     * existing file nor an existing directory is returned unchanged.
     */
    public static String makeUniqueName(String path, String seperater) {
        File f = new File(path);
        if (f.isFile()) {
            // The base name is the text before the first match of the extension, with its dot
            // escaped so the regex split matches it literally.
            String ext = path.substring(path.lastIndexOf("."));
            String name = path.split(ext.replace(".", "\\."))[0];
            int count = 0;
            while (f.exists()) {
                path = name + seperater + (++count) + ext;
                f = new File(path);
            }
        } else if (f.isDirectory()) {
            // Directories get the number appended directly, e.g. "/rec/Folder" becomes
            // "/rec/Folder 1".
            String basePath = path;
            int count = 0;
            while (f.exists()) {
                path = basePath + seperater + (++count);
                f = new File(path);
            }
        }
        return path;
    }


    /**
     * Returns null when no route works; the caller owns the returned descriptor and must close it,
     * as copyFile does with try-with-resources.
     */
    public static ParcelFileDescriptor openReadDescriptor(String file) {
        ParcelFileDescriptor readDescriptor = null;
        try {
            File f = new File(file);
            // A direct open is tried only for an existing readable file; otherwise
            // DocumentFileUtils is asked, first through getDocumentFile and then through getFile.
            if (isReadable(f)) {
                readDescriptor = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
            } else if (FeatureFlags.useDocumentFiles) {
                DocumentFile readFile = DocumentFileUtils.getDocumentFile(file);
                if (readFile == null) {
                    readFile = DocumentFileUtils.getFile(file);
                }
                if (readFile != null) {
                    Uri uri = readFile.getUri();
                    try {
                        readDescriptor = DocumentFileUtils.appContext.getContentResolver().openFileDescriptor(uri, "r");
                    } catch (Exception ex) {
                        // no readable descriptor available
                    }
                }
            }
        } catch (Exception e) {
            // no readable descriptor available
        }
        return readDescriptor;
    }

    /**
     * Returns null on failure; the caller owns the descriptor and must close it.
     */
    public static ParcelFileDescriptor openWriteDescriptor(String path) {
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            File file = new File(path);
            // isWritable creates a missing file and its parent folders as a side effect, so the
            // direct open also works for new destinations.
            if (isWritable(file)) {
                // read-write, truncating existing content
                parcelFileDescriptor = ParcelFileDescriptor.open(file, 603979776);
            } else {
                // The fallback asks DocumentFileUtils for an existing document first and then to
                // find or create one; ContentResolver mode "wt" opens the document for writing and
                // truncates it.
                if (FeatureFlags.useDocumentFiles) {
                    DocumentFile documentFile = DocumentFileUtils.getDocumentUri(path, true, false);
                    if (documentFile == null) {
                        documentFile = DocumentFileUtils.findOrCreateFile(path, true, false);
                    }
                    if (documentFile != null) {
                        Uri uri = documentFile.getUri();
                        try {
                            parcelFileDescriptor = DocumentFileUtils.appContext.getContentResolver().openFileDescriptor(uri, "wt");
                        } catch (Exception ex) {
                            // no writable descriptor available
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // no writable descriptor available
        }
        return parcelFileDescriptor;
    }

    public static boolean moveFile(String srcPath, String dstPath) {
        boolean moved = false;
        // The document route is taken only when the flag is set, the source lies under
        // DocumentFileUtils.rootPath, and API 24 or newer provides DocumentsContract.moveDocument.
        if (FeatureFlags.useDocumentFiles && Build.VERSION.SDK_INT >= 24 && srcPath.startsWith(DocumentFileUtils.rootPath) && Build.VERSION.SDK_INT >= 24) {
            try {
                File file = new File(srcPath);
                String parent = file.getParent();
                String name = file.getName();
                File file2 = new File(dstPath);
                String parent2 = file2.getParent();
                String name2 = file2.getName();
                DocumentFile documentFile = DocumentFileUtils.getDocumentFile(srcPath);
                DocumentFile documentFile2 = DocumentFileUtils.getDocumentFile(parent);
                DocumentFile documentUri = DocumentFileUtils.getDocumentUri(parent2, true, true);
                if (documentUri != null) {
                    Uri srcUri = documentFile.getUri();
                    // moveDocument takes the source, its current parent and the target parent, and
                    // the moved document keeps its old name, so it is renamed afterwards when the
                    // destination name differs.
                    Uri moveDocument = DocumentsContract.moveDocument(DocumentFileUtils.appContext.getContentResolver(), srcUri, documentFile2.getUri(), documentUri.getUri());
                    if (!name2.equals(name)) {
                        DocumentsContract.renameDocument(DocumentFileUtils.appContext.getContentResolver(), moveDocument, name2);
                    }
                    // Any exception above, including one from a null lookup result, leaves moved
                    // false and sends control to copy-and-delete.
                    moved = true;
                }
            } catch (Exception ex) {
                // fall back to copy and delete
            }
        }
        // Files go through copyFile and everything else through copyDirectory, which throws for a
        // missing source. The source is deleted only after a full copy, and the result is whatever
        // that delete returns.
        if (!moved) {
            boolean copied = false;
            if (new File(srcPath).isFile()) {
                copied = copyFile(srcPath, dstPath);
            } else {
                try {
                    copyDirectory(srcPath, dstPath);
                    copied = true;
                } catch (Exception ex) {
                    // copy failed, the source is kept
                }
            }
            if (copied) {
                moved = deletePath(srcPath);
            }
        }
        return moved;
    }

    /**
     * copyFile
     *
     * @param srcFilePath  src file path
     * @param dstFilePath  dst file path
     * @return result
     */
    public static boolean copyFile(String srcFilePath, String dstFilePath) {
        // A null descriptor from either open makes getFileDescriptor throw, which the catch turns
        // into false; both descriptors are closed in every case.
        try (ParcelFileDescriptor readDescriptor = openReadDescriptor(srcFilePath);
            ParcelFileDescriptor writeDescriptor = openWriteDescriptor(dstFilePath)) {
            try (FileInputStream fis = new FileInputStream(readDescriptor.getFileDescriptor());
                FileOutputStream fos = new FileOutputStream(writeDescriptor.getFileDescriptor());
                FileChannel in = fis.getChannel();
                FileChannel out = fos.getChannel()) {
                // Copies from offset 0 for the source channel's current size into the destination,
                // which was truncated on open.
                in.transferTo(0, in.size(), out);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * copy a directory
     * @param sourceDir source directory
     * @param dystDir destination directory
     */
    public static void copyDirectory(String sourceDir, String dystDir) {
        File srcFileDir = new File(sourceDir);
        // Throws IllegalArgumentException when the source is missing or not a directory; moveFile
        // catches it and keeps the source.
        if (!srcFileDir.exists() || !srcFileDir.isDirectory()) {
            throw new IllegalArgumentException("Copy error!");
        }
        // Names come from listFiles, so with the document flag set they come from
        // DocumentFileUtils rather than java.io.File.
        String[] files = FileUtils.listFiles(sourceDir);
        if (files != null && files.length > 0) {
            for (String file : files) {
                File srcFile = new File(sourceDir + File.separator + file);
                if (srcFile.isFile()) {
                    // The destination folder is not made here; for direct paths,
                    // openWriteDescriptor creates it through isWritable. The first failing file
                    // throws IllegalStateException and leaves earlier copies in place.
                    if (!copyFile(srcFile.getAbsolutePath(), new File(dystDir, srcFile.getName()).getAbsolutePath())) {
                        throw new IllegalStateException("Copy error!");
                    }
                } else if (srcFile.isDirectory()) {
                    // Recurses depth-first, using the same child name on both sides.
                    copyDirectory(sourceDir + File.separator + srcFile.getName(), dystDir + File.separator + srcFile.getName());
                }
            }
        }
    }

    /**
     * copyRawResource
     * @param context context
     * @param raw raw resource id
     * @param outName output file name
     * @param outDir output directory
     */
    public static void copyRawResource(Context context, int raw, String outName, String outDir) {
        // Creates the output folder if missing and overwrites any existing file of that name;
        // failures are swallowed, so callers get no result.
        File outFilePath = new File(outDir);
        if (!outFilePath.exists()) {
            outFilePath.mkdirs();
        }
        String outFile = outDir + File.separator + outName;
        try (InputStream is = context.getResources().openRawResource(raw);
            OutputStream out = new FileOutputStream(outFile)) {
            copyStream(is, out);
        } catch (Exception e) {
            // resource not copied
        }
    }

    /**
     * copyStream
     * @param in in stream
     * @param out out stream
     * @return result
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        // Copies in 2048-byte chunks until read returns 0 or -1, and closes both streams whether
        // or not it succeeds, so the caller hands over ownership of both.
        try {
            byte[] buffer = new byte[2048];
            for (int count; (count = in.read(buffer, 0, buffer.length)) > 0; ) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return true;
        } catch (IOException e) {
            // Only IOException becomes false; other exceptions pass through after the finally
            // block runs.
            return false;
        } finally {
            try {
                out.close();
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                // ignore close failures
            }
        }
    }

    /**
     * prepareDirectory
     * @param cacheDir directory to prepare
     * @param purgeDir whether to delete the existing content
     */
    public static void prepareDirectory(String cacheDir, boolean purgeDir) {
        // A missing folder is created. An existing one with purgeDir set has each child removed by
        // deleteRecursive while the folder itself stays, and delete failures are ignored.
        File f = new File(cacheDir);
        if (!f.exists()) {
            f.mkdirs();
        } else {
            if (purgeDir) {
                File[] files = f.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        deleteRecursive(child);
                    }
                }
            }
        }
    }

    /**
     * delete a path
     *
     * @param path path
     */
    public static boolean deletePath(String path) {
        // Null or empty paths return false before any File is built.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return deleteFile(new File(path));
    }

    /**
     * delete a path which is a file
     *
     * @param f file path
     */
    public static boolean deleteFile(File f) {
        // Under the flag, paths beneath DocumentFileUtils.rootPath are first deleted as documents;
        // if that is skipped or returns false, deleteRecursive is tried on the plain file.
        boolean result = false;
        if (FeatureFlags.useDocumentFiles) {
            String path = f.getAbsolutePath();
            if (path.startsWith(DocumentFileUtils.rootPath)) {
                DocumentFile docFile = DocumentFileUtils.getDocumentFile(path);
                if (docFile == null) {
                    docFile = DocumentFileUtils.getFile(path);
                }
                if (docFile != null) {
                    result = docFile.delete();
                }
            }
        }
        if (!result) {
            result = deleteRecursive(f);
        }
        return result;
    }

    /**
     * list files under a path
     *
     * @param path path which need to list files
     */
    public static String[] listFiles(String path) {
        // With the flag set, only the DocumentFile listing is used, and null comes back when the
        // path is not a directory there; the File branch below is not reached.
        if (FeatureFlags.useDocumentFiles) {
            String[] files = null;
            DocumentFile dirFile = DocumentFileUtils.getFile(path);
            if (dirFile != null && dirFile.isDirectory()) {
                DocumentFile[] docs = dirFile.listFiles();
                int length = docs.length;
                files = new String[length];
                for (int i = 0; i < length; i++) {
                    files[i] = docs[i].getName();
                }
            }
            return files;
        }
        File f = new File(path);
        // Returns null for a missing path or a plain file.
        if (f.isDirectory()) {
            String[] files = f.list();

            return files;
        }

        return null;
    }

    /**
     * Deletes children depth-first and stops at the first failure, returning false and leaving the
     * rest in place. A missing or unreadable path also returns false, so deleting something
     * already gone reports failure.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (isReadable(fileOrDirectory)) {
            if (fileOrDirectory.isDirectory()) {
                String[] dirFiles = fileOrDirectory.list();
                if (dirFiles != null && dirFiles.length > 0) {
                    for (String dfileName : dirFiles) {
                        File dirFile = new File(fileOrDirectory, dfileName);
                        boolean ok = deleteRecursive(dirFile);
                        if (!ok) {
                            return false;
                        }
                    }
                }
            }
            return fileOrDirectory.delete();
        }
        return false;
    }

    /**
     * True only for an existing path the process can read.
     */
    public static boolean isReadable(File f) {
        boolean ret = false;
        if (f.exists()) {
            ret = f.canRead();
        }
        return ret;
    }

    public static boolean isWritable(File f) {
        boolean ret = false;
        if (f.exists()) {
            ret = f.canWrite();
        } else {
            // A missing file is created along with its parent folders and counts as writable only
            // if createNewFile succeeds; any exception gives false.
            try {
                String path = f.getAbsolutePath();
                // Everything before the last separator is taken as the parent folder path.
                String name = path.substring(0, path.lastIndexOf(File.separator));
                File mkFile = new File(name);
                mkFile.mkdirs();
                if (f.createNewFile()) {
                    ret = true;
                }
            } catch (Exception e) {
                // not writable
            }
        }
        return ret;
    }

    public static void unzip(String fromFilePath, String toFileDir) throws IOException {
        java.io.File fileDir = new java.io.File(toFileDir);
        if (fileDir.exists() == false) {
            fileDir.mkdirs();
        } else {
            fileDir.delete();
        }
        // Canonical target prefix with a trailing separator, so a sibling such as "/data/out2"
        // does not match "/data/out/".
        String targetDir = fileDir.getCanonicalPath() + File.separator;

        try (FileInputStream fis = new FileInputStream(fromFilePath);
            ZipInputStream zis = new ZipInputStream(fis)) {
            ZipEntry zipEn = zis.getNextEntry();
            // One 1 MiB buffer is reused for every entry.
            byte[] buffer = new byte[1024 * 1024];
            int len;
            while (zipEn != null) {
                if (!zipEn.isDirectory()) {
                    // A fixed folder prefix is removed from entry names, so files under it land at
                    // the top of the target. Directory entries are skipped, and folders are made
                    // from the file paths instead.
                    String fileName = zipEn.getName().replace("http_server/HTTPServer/", "");
                    java.io.File newFile = new java.io.File(toFileDir + File.separator + fileName);

                    // skip entries that would be written outside the target directory
                    if (newFile.getCanonicalPath().startsWith(targetDir)) {
                        // Parent folders are created for each file, and an existing file is
                        // overwritten.
                        if (!newFile.getParentFile().exists()) {
                            newFile.getParentFile().mkdirs();
                        }
                        newFile.createNewFile();
                        try (FileOutputStream out = new FileOutputStream(newFile)) {
                            // zis.read yields only the current entry's bytes and returns -1 at the
                            // end of the entry.
                            while ((len = zis.read(buffer)) > 0) {
                                out.write(buffer, 0, len);
                            }
                        }
                    }
                }
                zipEn = zis.getNextEntry();
            }
        }
    }

    /**
     * Writes with the platform default charset and replaces any existing content; returns true
     * only if both write and flush succeed.
     */
    public static boolean writeText(String str, File file) {
        BufferedWriter bw = null;
        try {
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file)));
            bw.write(str);
            bw.flush();
            return true;
        } catch (IOException e) {
            // write failed
        } finally {
            try {
                if (bw != null) {
                    bw.close();
                }
            } catch (IOException e) {
                // ignore close failures
            }
        }
        return false;
    }

    /**
     * Lines are joined with their line breaks dropped, and a maxLen of 0 means no limit. E.g.
     * lines "abc" and "def" with maxLen 4: the length is 3 after "abc" and 6 after "abcdef", so
     * "abcd" is returned.
     */
    public static String readText(String fileFullName, int maxLen) {
        StringBuffer strBuffer = new StringBuffer();
        String line = "";
        BufferedReader reader = null;
        try {
            File file = new File(fileFullName);
            reader = new BufferedReader(new FileReader(file));

            while ((line = reader.readLine()) != null) {
                strBuffer.append(line);
                if (maxLen != 0 && strBuffer.length() >= maxLen) {
                    return strBuffer.toString().substring(0, maxLen);
                }
            }
            reader.close();
        } catch (IOException e) {
            // return what has been read so far
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        line = strBuffer.toString();
        return line;
    }

    /**
     * @param size size in bytes
     * @param unit 1 = B, 2 = KB, 3 = MB, 4 = GB, 5 = TB, 6 = chosen by size
     * @return formated size
     */
    public static String formatFileSize(long size, int unit) {
        // Any negative size returns the localized unknown-size text.
        if (size < 0) {
            return MyApplication.instance.getString(R.string.txt_unknown_size);
        }

        // Unit 6 picks the largest unit that keeps the value at 1 or more, e.g. 1536 is below
        // 1024*1024 so unit 2 gives "1.5KB", while 1023 stays "1023B". The last bound starts with
        // 1024.0 because 1024 to the fourth power overflows int; the earlier int products fit.
        if (unit == 6) {
            double szof = (double) size;
            unit = szof < 1024 ? 1 : szof < 1024 * 1024 ? 2
                    : szof < 1024 * 1024 * 1024 ? 3 : szof < 1024.0 * 1024 * 1024 * 1024 ? 4 : 5;
        }

        // Locale.US keeps a dot as the decimal separator and values are rounded to one decimal;
        // any other unit number falls back to plain bytes.
        switch (unit) {
            case 1:
                return size + "B";
            case 2:
                return String.format(Locale.US, "%.1fKB", size / 1024.);
            case 3:
                return String.format(Locale.US, "%.1fMB", size / (1024 * 1024.));
            case 4:
                return String.format(Locale.US, "%.1fGB", size / (1024 * 1024 * 1024.));
            case 5:
                return String.format(Locale.US, "%.1fTB", size / (1024 * 1024 * 1024 * 1024.));
            default:
                return size + "B";
        }

    }

    /***
     * rename file
     * @param fromFile File before rename
     * @param toFile File after rename
     * @return true if success, otherwise false
     */
    public static boolean renameFile(File fromFile, File toFile) {
        // File.renameTo is tried first. With the flag set and the source still present, the
        // document is renamed to toFile's name only, so it stays in its folder and toFile's parent
        // is not used.
        boolean ret = fromFile.renameTo(toFile);

        if (!ret && FeatureFlags.useDocumentFiles) {
            if (fromFile.exists()) {
                DocumentFile docFile = DocumentFileUtils.getFile(fromFile.getAbsolutePath());
                if (docFile != null) {
                    return docFile.renameTo(toFile.getName());
                }
            }
            ret = false;
        }
        return ret;
    }

    /***
     * Share audio files to other apps
     * @param activity activity
     * @param paths sharing paths
     */
    public static void shareFiles(Activity activity, List<String> paths) {
        // A single path is shared only if FileValidator.exists accepts it, otherwise nothing
        // happens; it goes out as one audio stream with a FileProvider content URI.
        if (paths.size() == 1) {
            String path = paths.get(0);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            if (FileValidator.exists(path)) {
                File file = new File(path);
                Uri apkURI = FileProvider.getUriForFile(activity, "ltd.linfei.voicerecorderpro.fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, apkURI);
                intent.setType("audio/*");
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.txt_share)));
            }
        } else {
            // Every other count, an empty list included, takes the multi-file branch.
            ArrayList<Uri> mDocuments = new ArrayList<>();
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            for (String path : paths) {
                // From API 24 (N) paths are wrapped as FileProvider content URIs, and below that
                // as file URIs.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    File file = new File(path);
                    Uri apkURI = FileProvider.getUriForFile(activity, "ltd.linfei.voicerecorderpro.fileprovider", file);
                    mDocuments.add(apkURI);
                    intent.putExtra(Intent.EXTRA_STREAM, apkURI);
                } else {
                    Uri uri = Uri.fromFile(new File(path));
                    mDocuments.add(uri);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
            }

            // The URI list replaces the single-URI values put under the same key in the loop.
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, mDocuments);
            intent.putExtra(Intent.EXTRA_REFERRER_NAME, "ffff1");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Lets the receiving app read the shared content URIs.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("multipart/form-data");
            // The chooser title is formatted with the number of paths.
            activity.startActivity(Intent.createChooser(intent, String.format(activity.getString(R.string.txt_file_num), paths.size())));
            if (Integer.valueOf(Build.VERSION.SDK) >= 5) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }


}
