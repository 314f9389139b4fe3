/*
 * Builds an in-memory index of recording folders and audio files by walking the recordings
 * directory, reading each item's plist metadata or creating it from the file, and caching every
 * loaded folder by absolute path. reload drives the process: it seeds the cache from the session's
 * saved folder map when that map has entries, otherwise scans the waste folder, then scans the
 * recordings tree and flattens it into the shared static lists. scanFolder returns a cached folder
 * without touching the disk, so whatever the cache holds wins over the files. When the session map
 * was empty, a FolderMapSaveTask copies the cache back into the session.
 */
package library.folders;

import common.FileValidator;
import app.text.StringBuilderUtils;

import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import session.AppSession;

import app.plist.PlistStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

import app.plist.PlistDict;
import app.plist.PlistValue;

import app.audio2.TaskManager;

import app.util.AppConstants;
import app.util.FileUtils;

import settings.SettingsHelper;

public class RecordingIndex {
    public static final List<Folder> allFolders = new ArrayList();
    public static final List<Audio> allAudios = new ArrayList();
    /**
     * Rebuilt by reload in the same order as allAudios, one id per audio.
     */
    public static final List<Long> audioIdList = new ArrayList();
    /**
     * Set to true at the end of each reload, and never reset to false in this class.
     */
    public static boolean scanned = false;
    /**
     * Starts at class-load time and is only lowered, by loadAudio, to the smallest created time of
     * any audio it loads.
     */
    public static long earliestTime = System.currentTimeMillis();
    /**
     * Keyed by absolute path; reload does not clear it, so folders cached by an earlier scan or
     * session are returned again as they are.
     */
    public static final HashMap<String, Folder> folderCache = new HashMap<>();

    /**
     * A second folder with the same path replaces the first.
     */
    public static void cacheFolder(String str, Folder folder) {
        folderCache.put(str, folder);
        int i = AppConstants.flag;
    }

    /**
     * Fills a new item from the file alone: its lastModified time is used as id, created and
     * modified, so two files with the same timestamp get the same id. For a file under the waste
     * path, e.g. waste "/w", recordings "/r", file "/w/a.m4a", deleted is set to that time and
     * original becomes "/r/a.m4a".
     */
    public static void initItemFromFile(ListItem listItem, File file) {
        listItem.setId(file.lastModified());
        listItem.setName(file.getName());
        listItem.setCreated(listItem.getId());
        listItem.setModified(listItem.getId());
        if (file.getAbsolutePath().startsWith(SettingsHelper.getWastePath())) {
            listItem.setDeleted(listItem.getId());
            listItem.setOriginal(file.getAbsolutePath().replace(SettingsHelper.getWastePath(), SettingsHelper.getRecordingsPath()));
        }
    }

    /**
     * Unlike initItemFromFile this reads the item's path, so the path must be set first;
     * loadFolder and loadAudio set it just before calling. Values already read from a plist are
     * kept: deleted is filled only when it is 0 and original only when it is empty.
     */
    public static void applyWasteState(ListItem listItem) {
        if (listItem.getPath().startsWith(SettingsHelper.getWastePath())) {
            listItem.setWasted(true);
            if (listItem.getDeleted() == 0) {
                listItem.setDeleted(listItem.getId());
            }
            if (TextUtils.isEmpty(listItem.getOriginal())) {
                listItem.setOriginal(listItem.getPath().replace(SettingsHelper.getWastePath(), SettingsHelper.getRecordingsPath()));
            }
        }
    }

    /**
     * Covers the whole subtree, not just direct children, since mode 1 of collectItems returns
     * every nested audio; a null folder yields an empty list.
     */
    public static List<Audio> listAudios(Folder folder) {
        ArrayList arrayList = new ArrayList();
        if (folder != null) {
            for (ListItem listItem : (ArrayList<ListItem>) collectItems(folder, 1)) {
                if (listItem.isAudio()) {
                    arrayList.add(listItem.toAudio());
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null when the path is not an existing directory; otherwise the folder comes from its
     * ".Folder.plist", or from the directory itself when that plist cannot be read as exactly one
     * value. Only the second case writes a new plist.
     */
    public static Folder loadFolder(File file) {
        boolean z;
        Folder folder;
        if (file.exists() && file.isDirectory()) {
            PlistValue[] readPlists = PlistStore.readPlists("folder", StringBuilderUtils.newBuilder(file.getAbsolutePath()).append(File.separator).append(".Folder.plist").toString());
            // A numeric key missing from the dictionary reaches Long.parseLong as the text "null",
            // which throws NumberFormatException out of this method; a missing "new" just parses
            // as false.
            if (readPlists != null && readPlists.length == 1) {
                PlistDict plistDict = (PlistDict) readPlists[0];
                folder = new Folder();
                folder.setId(Long.parseLong(String.valueOf(plistDict.entries.get("id"))));
                folder.setName(String.valueOf(plistDict.entries.get("name")));
                folder.setCreated(Long.parseLong(String.valueOf(plistDict.entries.get("created"))));
                folder.setModified(Long.parseLong(String.valueOf(plistDict.entries.get("modified"))));
                folder.setDeleted(Long.parseLong(String.valueOf(plistDict.entries.get("deleted"))));
                folder.setOriginal(String.valueOf(plistDict.entries.get("original")));
                folder.setNew(Boolean.parseBoolean(String.valueOf(plistDict.entries.get("new"))));
                z = false;
            } else {
                folder = null;
                z = true;
            }
            if (folder == null) {
                folder = new Folder();
                initItemFromFile(folder, file);
            } else {
                z = false;
            }
            folder.setPath(file.getAbsolutePath());
            applyWasteState(folder);
            // Count, size and child lists start empty because scanFolder adds each child's totals
            // into them after this returns.
            folder.setNum(0);
            folder.setSize(0L);
            folder.folders = new ArrayList();
            folder.audios = new ArrayList();
            if (z) {
                PlistStore.saveFolder(folder);
            }
            // The folder is cached before its children are scanned, so the cached object is the
            // same one scanFolder goes on to fill.
            cacheFolder(folder.getPath(), folder);
            return folder;
        }
        return null;
    }

    /**
     * Only a cache miss reads the disk; a hit is returned with whatever children and totals it
     * already holds. Each level adds its children's num and size, e.g. two audios of 100 and 200
     * bytes plus a subfolder holding one 50-byte audio give num 3 and size 350.
     */
    public static Folder scanFolder(File file) {
        Folder cachedFolder = getCachedFolder(file.getAbsolutePath());
        if (cachedFolder == null) {
            cachedFolder = loadFolder(file);
            if (cachedFolder != null) {
                String path = cachedFolder.getPath();
                String[] listFiles = FileUtils.listFiles(path);
                if (listFiles != null && listFiles.length > 0) {
                    ArrayList arrayList = new ArrayList();
                    for (String str : listFiles) {
                        // Names starting with "." are skipped, which also keeps the folder's own
                        // ".Folder.plist" out of the listing.
                        if (!str.startsWith(".")) {
                            arrayList.add(new File(path, str));
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        Iterator it = arrayList.iterator();
                        while (it.hasNext()) {
                            File file2 = (File) it.next();
                            if (file2.isDirectory()) {
                                ListItem scanFolder = scanFolder(file2);
                                if (scanFolder != null) {
                                    cachedFolder.getFolders().add((Folder) scanFolder);
                                    // A subfolder's totals are already summed over its whole
                                    // subtree by the recursive call, so adding them here carries
                                    // them to every ancestor.
                                    cachedFolder.setNum(scanFolder.getNum() + cachedFolder.getNum());
                                    cachedFolder.setSize(scanFolder.getSize() + cachedFolder.getSize());
                                }
                            } else if (file2.isFile() && FileValidator.exists(FileUtils.getHiddenCurrentPath(file2.getAbsolutePath()))) {
                                // Only regular files whose path from
                                // FileUtils.getHiddenCurrentPath is accepted by
                                // FileValidator.exists reach this load; each loaded audio adds num
                                // 1 and its file length.
                                Audio loadedAudio = loadAudio(file2);
                                if (loadedAudio != null) {
                                    cachedFolder.getAudios().add(loadedAudio);
                                    cachedFolder.setNum(loadedAudio.getNum() + cachedFolder.getNum());
                                    cachedFolder.setSize(loadedAudio.getSize() + cachedFolder.getSize());
                                }
                            }
                        }
                    }
                }
            }
        }
        return cachedFolder;
    }

    // 1 = audios only, 2 = folders only, 3 = folders then audios
    public static List collectItems(Folder folder, int choiceCount) {
        // Any mode other than 1, 2 or 3 returns an empty list, and the given folder itself is
        // never included.
        ArrayList arrayList = new ArrayList();
        if (folder != null) {
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            collectRecursive(folder, arrayList2, arrayList3);
            switch (choiceCount) {
                case 1:
                    arrayList.addAll(arrayList3);
                    break;
                case 2:
                    arrayList.addAll(arrayList2);
                    break;
                case 3:
                    arrayList.addAll(arrayList2);
                    arrayList.addAll(arrayList3);
                    break;
            }
        }
        return arrayList;
    }

    /**
     * Appends without clearing the lists: first all direct children, then each child's subtree in
     * turn. For a root holding A (which holds C) and B, folders come out as A, B, C and audios as
     * root, A, C, B.
     */
    public static void collectRecursive(Folder folder, List<Folder> list, List<Audio> list2) {
        list.addAll(folder.folders);
        list2.addAll(folder.audios);
        for (Folder folder2 : folder.folders) {
            collectRecursive(folder2, list, list2);
        }
    }

    public static Folder getCachedFolder(String str) {
        return folderCache.get(str);
    }

    /**
     * Walks up from the file's parent, collecting ancestor paths until one equals str, and then
     * adds str itself; e.g. "/r/a/b/x.m4a" with "/r" gives "/r/a/b", "/r/a", "/r". The match is
     * exact string equality, so if str is never met every ancestor up to the filesystem root is
     * returned, and a file equal to str gives an empty list.
     */
    public static List<String> getParentPaths(File file, String str) {
        File parentFile;
        ArrayList arrayList = new ArrayList();
        if (!str.equals(file.getAbsolutePath())) {
            for (parentFile = file.getParentFile(); parentFile != null && !str.equals(parentFile.getAbsolutePath()); parentFile = parentFile.getParentFile()) {
                arrayList.add(parentFile.getAbsolutePath());
            }
            if (parentFile != null) {
                arrayList.add(parentFile.getAbsolutePath());
            }
        }
        return arrayList;
    }

    /**
     * A missing directory is created along with a plist holding id -1 and the name "Recordings",
     * so the loadFolder call inside scanFolder reads those values instead of building them from
     * the file.
     */
    public static Folder getRecordingsFolder() {
        String recordingsPath = SettingsHelper.getRecordingsPath();
        File file = new File(recordingsPath);
        if (!file.exists()) {
            FileUtils.prepareDirectory(recordingsPath, true);
            Folder folder = new Folder();
            folder.setId(-1L);
            folder.setName("Recordings");
            folder.setPath(recordingsPath);
            PlistStore.saveFolder(folder);
        }
        return scanFolder(file);
    }

    /**
     * Same as getRecordingsFolder, but with id -2 and with original pointing at the recordings
     * path.
     */
    public static Folder getWasteFolder() {
        String wastePath = SettingsHelper.getWastePath();
        File file = new File(wastePath);
        if (!file.exists()) {
            FileUtils.prepareDirectory(wastePath, true);
            Folder folder = new Folder();
            folder.setId(-2L);
            folder.setName(".Waste");
            folder.setPath(wastePath);
            folder.setOriginal(SettingsHelper.getRecordingsPath());
            PlistStore.saveFolder(folder);
        }
        return scanFolder(file);
    }

    /**
     * The flat lists are cleared and rebuilt on each call, while folderCache keeps its entries.
     */
    public static void reload() {
        long currentTimeMillis = System.currentTimeMillis();
        allFolders.clear();
        allAudios.clear();
        int i = AppConstants.flag;
        AppSession instance = AppSession.getInstance();
        HashMap<String, Folder> hashMap = instance.state.folderMap;
        boolean z = true;
        if (!hashMap.isEmpty()) {
            Iterator<Map.Entry<String, Folder>> it = hashMap.entrySet().iterator();
            while (it.hasNext()) {
                String key = it.next().getKey();
                int i2 = AppConstants.flag;
            }
            // With the session's folders in the cache, the recordings scan below returns the
            // stored tree rather than rereading the disk, and no save task is needed.
            folderCache.putAll(hashMap);
            z = false;
        } else {
            // Only when the session has no saved folders is the waste directory scanned, which
            // puts it in the cache for the save task to store.
            getWasteFolder();
        }
        Folder recordingsFolder = getRecordingsFolder();
        if (recordingsFolder != null) {
            // The recordings folder itself is not added to allFolders, only everything below it.
            collectRecursive(recordingsFolder, allFolders, allAudios);
            audioIdList.clear();
            Iterator it2 = allAudios.iterator();
            while (it2.hasNext()) {
                Audio audio = (Audio) ((ListItem) it2.next());
                audioIdList.add(audio.getId());
                // Selection state is cleared on each indexed audio and folder so a reload starts
                // with nothing checked.
                audio.setChecked(false);
            }
            Iterator it3 = allFolders.iterator();
            while (it3.hasNext()) {
                ((Folder) ((ListItem) it3.next())).setChecked(false);
            }
        }
        allAudios.size();
        int i3 = AppConstants.flag;
        scanned = true;
        // The save task runs only after a full disk scan, copying the freshly filled cache into
        // the session.
        if (z) {
            TaskManager.submit(new FolderMapSaveTask());
        }
        System.currentTimeMillis();
    }

    /**
     * Writes to the same cache path that loadAudio reads, so saved values are picked up on the
     * next load.
     */
    public static void saveAudio(Audio audio) {
        PlistStore.saveAudioPlist(audio, FileUtils.getCacheFilePath(audio.getPath(), "Audio.plist"));
    }

    /**
     * Returns null unless the path is an existing regular file. Plist values are read first, but
     * path, size, duration, format and transcribed are always recomputed from the file and
     * overwrite them.
     */
    private static Audio loadAudio(File file) {
        Audio audio;
        Audio audio2;
        boolean z = false;
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        PlistValue[] readPlists = PlistStore.readPlists("audio", FileUtils.getCacheFilePath(file.getAbsolutePath(), "Audio.plist"));
        if (readPlists == null || readPlists.length != 1) {
            audio = null;
        } else {
            PlistDict plistDict = (PlistDict) readPlists[0];
            Audio audio3 = new Audio();
            audio3.setId(Long.parseLong(String.valueOf(plistDict.entries.get("id"))));
            audio3.setName(String.valueOf(plistDict.entries.get("name")));
            audio3.setCreated(Long.parseLong(String.valueOf(plistDict.entries.get("created"))));
            audio3.setModified(Long.parseLong(String.valueOf(plistDict.entries.get("modified"))));
            audio3.setDeleted(Long.parseLong(String.valueOf(plistDict.entries.get("deleted"))));
            audio3.setOriginal(String.valueOf(plistDict.entries.get("original")));
            audio3.setDuration(Long.parseLong(String.valueOf(plistDict.entries.get("duration"))));
            audio3.setPlayed(Boolean.parseBoolean(String.valueOf(plistDict.entries.get("played"))));
            audio3.setSpeed(Float.parseFloat(String.valueOf(plistDict.entries.get("speed"))));
            audio3.setPitch(Float.parseFloat(String.valueOf(plistDict.entries.get("pitch"))));
            audio3.setGain(Float.parseFloat(String.valueOf(plistDict.entries.get("gain"))));
            audio3.setLanguage(String.valueOf(plistDict.entries.get("language")));
            audio3.setTranscribed(Boolean.parseBoolean(String.valueOf(plistDict.entries.get("transcribed"))));
            audio = audio3;
        }
        // The plist is written back only for an audio created here, after every field below has
        // been filled in.
        if (audio == null) {
            audio2 = new Audio();
            initItemFromFile(audio2, file);
            z = true;
        } else {
            audio2 = audio;
        }
        audio2.setPath(file.getAbsolutePath());
        applyWasteState(audio2);
        audio2.setNum(1);
        audio2.setSize(file.length());
        String path = audio2.getPath();
        long j = -1;
        if (!TextUtils.isEmpty(path)) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            ParcelFileDescriptor readDescriptor = null;
            try {
                readDescriptor = FileUtils.openReadDescriptor(path);
                // The duration starts at -1 and stays -1 when the path is empty, when no metadata
                // value comes back, or when opening or reading throws.
                mediaMetadataRetriever.setDataSource(readDescriptor.getFileDescriptor());
                // key 9: duration in milliseconds
                String str = mediaMetadataRetriever.extractMetadata(9);
                if (!TextUtils.isEmpty(str)) {
                    j = Long.parseLong(str);
                    int i = AppConstants.flag;
                }
            } catch (Exception e) {
                int i = AppConstants.flag;
            } finally {
                try {
                    // MediaMetadataRetriever implements AutoCloseable from API 29, so close is
                    // only called there; release runs on every version, and errors during cleanup
                    // are ignored.
                    if (Build.VERSION.SDK_INT >= 29) {
                        mediaMetadataRetriever.close();
                    }
                    mediaMetadataRetriever.release();
                } catch (Exception e2) {
                }
                try {
                    if (readDescriptor != null) {
                        readDescriptor.close();
                    }
                } catch (Exception e3) {
                }
            }
        }
        audio2.setDuration(j);
        // The format is the text after the last dot, upper-cased with Locale.ROOT: "memo.m4a"
        // gives "M4A", and a name with no dot gives the whole name, since lastIndexOf returns -1
        // and the substring starts at 0.
        audio2.setFormat(file.getName().substring(file.getName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT));
        // Transcribed comes from the disk, true when either the plist or the JSON notes file
        // exists, whatever the stored plist said.
        audio2.setTranscribed(new File(FileUtils.getTNotesPlistPath(audio2.getPath())).exists() || new File(FileUtils.getTNotesJsonPath(audio2.getPath())).exists());
        if (z) {
            PlistStore.saveAudioPlist(audio2, FileUtils.getCacheFilePath(audio2.getPath(), "Audio.plist"));
        }
        if (audio2.getCreated() < earliestTime) {
            earliestTime = audio2.getCreated();
        }
        return audio2;
    }
}
