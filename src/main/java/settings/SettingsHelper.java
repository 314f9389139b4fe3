package settings;

import android.text.TextUtils;

import java.io.File;

import app.delegate.AppConfigPrefs;
import app.util.FileUtils;
import library.folders.RecordingIndex;
import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.module.Folder;

/**
 * Where the library lives. The storage folder is the one chosen in settings (AppConfigPref
 * "appRootPath"), or dataDir when none was chosen. Recordings and the waste folder sit inside it;
 * the recordings folder is the root of the file tree the lists show.
 */
public final class SettingsHelper {
    /**
     * The default storage folder, Documents/VoiceRecorderPro.
     */
    public static final String dataDir = FileUtils.documentsDir + FileUtils.appDataDir;

    /**
     * Cached storage folder; null until read, and again after reload().
     */
    public static String storageDir;

    public static synchronized String getStorageDir() {
        if (storageDir == null) {
            String chosen = (String) new AppConfigPrefs(MyApplication.instance).appRootPath().get();
            storageDir = TextUtils.isEmpty(chosen) ? dataDir : chosen;
        }
        return storageDir;
    }

    public static String getRecordingsPath() {
        return getStorageDir() + File.separator + "Recordings";
    }

    public static String getWastePath() {
        return getStorageDir() + File.separator + ".Waste";
    }

    public static String getRootPath() {
        return getRecordingsPath();
    }

    public static String getDirectory() {
        return getRootPath();
    }

    public static String getLibraryRoot() {
        return getRootPath();
    }

    /**
     * The root that folder count/size updates walk up to.
     */
    public static String getUpdateTime() {
        return getRootPath();
    }

    public static String getWasteRoot() {
        return getWastePath();
    }

    public static Folder getCurrentFolder() {
        return RecordingIndex.getRecordingsFolder();
    }

    /**
     * Forgets the cached storage folder, so the next call reads the setting again.
     */
    public static synchronized void reload() {
        storageDir = null;
    }

    /**
     * Re-reads the setting and makes sure the storage, recordings and waste folders exist.
     */
    public static void applyAll() {
        reload();
        FileUtils.prepareDirectory(getStorageDir(), false);
        FileUtils.prepareDirectory(getRecordingsPath(), false);
        FileUtils.prepareDirectory(getWastePath(), false);
    }
}
