/*
 * Lists audio or video files from MediaStore, grouped by parent folder plus a "LATELY"
 * pseudo-folder of at most 50 of the most recently modified matches, and returns the tapped file
 * to the caller as an "audio" extra with RESULT_OK. loadFiles fills folders, recentPaths and
 * totalCount, then calls restoreLastDir. restoreLastDir wires the list and reopens the folder
 * saved under "lastDirPath", falling back to LATELY. showFolder turns the chosen folder into
 * matchedPaths and audios and saves its path. fileType, allowedExtensions, the views, fileAdapter
 * and preferences must all be set before loadFiles runs.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.FileListAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;

import pref.StringPref;

import app.delegate.FilePickerPrefs;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UiUtils;

public class FilePickerActivity extends BaseActivity {
    /**
     * Stripped from folder paths by getDisplayName to build shorter labels.
     */
    public static final String ROOT_PATH = FileUtils.getExternalStorageRoot();
    public FilePickerPrefs preferences;
    public String[] extensions;
    public FileType fileType;
    public ListView fileListView;
    public ConstraintLayout dirNameLayout;
    public TextView dirNameText;
    public FileListAdapter fileAdapter;
    /**
     * Keeps loadFiles from listing the same parent directory twice within one scan; it is set to
     * null when the scan ends.
     */
    public HashSet<String> scannedDirs = new HashSet<>();
    public final List<Folder> folders = new ArrayList<>();
    public final List<Audio> audios = new ArrayList<>();
    public final List<String> allowedExtensions = new ArrayList<>();
    public final List<String> recentPaths = new ArrayList<>();
    public final List<String> matchedPaths = new ArrayList<>();
    public int totalCount = 0;
    /**
     * Takes the extension from the last dot, dot included: "take.2.mp3" gives ".mp3", so
     * allowedExtensions entries must carry the leading dot. Matching is case-sensitive, and names
     * without a dot are rejected.
     */
    public final FilenameFilter audioFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String name) {
            if (name.contains(".")) {
                String extension = name.substring(name.lastIndexOf("."));
                // 添加文件过滤条件
                return allowedExtensions.contains(extension);
            }
            return false;
        }
    };

    public enum FileType {
        AUDIO, VIDEO
    }

    /**
     * replace removes every occurrence of ROOT_PATH, not only a prefix; a path equal to ROOT_PATH
     * becomes empty and is shown as the storage-root label.
     */
    public final String getDisplayName(String folderPath) {
        String folderName = folderPath.replace(ROOT_PATH, "");
        if (TextUtils.isEmpty(folderName)) folderName = getString(R.string.txt_storage_root);
        return folderName;
    }

    public void loadFiles() {
        Uri uri;
        String rootPath;
        // fileType picks both the MediaStore table and the directory a file must lie under; a null
        // fileType fails at this switch.
        switch (fileType) {
            case AUDIO: {
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                rootPath = FileUtils.getMusicDir();
                break;
            }
            case VIDEO: {
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                rootPath = FileUtils.getMoviesDir();
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected value: " + fileType);
            }
        }
        Objects.toString(uri);
        int debugLevel = AppConstants.flag;
        Arrays.toString(extensions);
        // Sorting by modification time, newest first, is what makes the first 50 accepted rows the
        // "recent" set.
        Cursor cursor = this.getContentResolver().query(uri, null, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " desc");
        cursor.getCount();
        // 最近50个文件
        Folder lately = new Folder();
        lately.setName(getString(R.string.txt_lately));
        // "LATELY" is the sentinel path that restoreLastDir and showFolder test for; this folder
        // is always index 0 of folders.
        lately.setPath("LATELY");
        folders.add(lately);

        while (cursor.moveToNext()) {
            String absolutePath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
            // Rows without a path or without any dot in it are skipped before the extension check.
            if (absolutePath == null || absolutePath.lastIndexOf(".") == -1)
                continue;
            String extension = absolutePath.substring(absolutePath.lastIndexOf("."));
            // 添加文件过滤条件
            if (allowedExtensions.contains(extension)) {
                // 添加路径过滤条件
                if (absolutePath.startsWith(rootPath)) {
                    int itemDebugLevel = AppConstants.flag;
                    // 50个最近文件
                    if (folders.get(0).getNum() < 50) {
                        recentPaths.add(absolutePath);
                        folders.get(0).setNum(folders.get(0).getNum() + 1);
                    }
                    File parentFile = (new File(absolutePath)).getParentFile();
                    if (parentFile == null) continue;
                    String path = parentFile.getAbsolutePath();
                    // Only the first file seen in a directory creates its Folder; the count comes
                    // from listing the whole directory with audioFilter, not from cursor rows.
                    if (scannedDirs.contains(path)) {
                        continue;
                    }
                    scannedDirs.add(path);
                    Folder folder = new Folder();
                    folder.setPath(path);
                    folder.setName(getDisplayName(path));
                    String[] list;
                    list = parentFile.list(audioFilter);
                    // A directory whose listing fails or matches nothing keeps Folder's default
                    // count and adds nothing to totalCount.
                    if (list != null && list.length > 0) {
                        folder.setNum(list.length);
                        totalCount += folder.getNum();
                    }
                    folder.getPath();
                    folder.getNum();
                    folders.add(folder);
                }
            }
        }
        int doneDebugLevel = AppConstants.flag;
        cursor.close();
        scannedDirs = null;
        // Runs only after the cursor has been fully read, so folders and recentPaths are complete
        // when the list is shown.
        restoreLastDir();
    }

    public void restoreLastDir() {
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes audios directly, so the adapter's items and audios must stay in
                // the same order.
                if (audios.isEmpty()) return;
                Audio audio = audios.get(position);
                Intent intent = new Intent();
                intent.putExtra("audio", audio);
                setResult(Activity.RESULT_OK, intent);
                FilePickerActivity.this.finish();
            }
        });
        fileListView.setAdapter(fileAdapter);
        // Closes the progress dialog opened before loading started and re-enables the folder-name
        // header.
        UiUtils.dismissProgressDialog();
        dirNameLayout.setClickable(true);
        String lastDirPath = preferences.preferences.getString("lastDirPath", "LATELY");
        Folder folder = new Folder();
        folder.setPath(lastDirPath);
        // 针对筛选文件夹为空的情况
        if (!"LATELY".equals(lastDirPath)) {
            File file = new File(lastDirPath);
            // 针对直接文件地址
            if (file.exists()) {
                String[] list;
                list = file.list(audioFilter);

                if (list != null && list.length > 0) {
                    folder.setName(getDisplayName(lastDirPath));
                    showFolder(folder);
                    return;
                }
            }
        }

        // 如果上次打开的文件夹已经被删除或者为空，则显示最近打开的
        folder.setName(getString(R.string.txt_lately));
        showFolder(folder);
    }

    // 显示所选中的文件夹下的文件
    public final void showFolder(Folder folder) {
        matchedPaths.clear();
        if ("LATELY".equals(folder.getPath())) {
            matchedPaths.addAll(recentPaths);
        } else {
            File selectedFile = new File(folder.getPath());
            String[] list = selectedFile.list(audioFilter);

            if (list != null && list.length > 0) {
                matchedPaths.addAll(Arrays.asList(list));
            }
        }
        if (!matchedPaths.isEmpty()) {
            audios.clear();
            for (String path : matchedPaths) {
                Audio nextAudio;
                if ("LATELY".equals(folder.getPath())) {
                    nextAudio = new Audio(path);
                } else {
                    nextAudio = new Audio(folder.getPath() + File.separator + path);
                }
                audios.add(nextAudio);
            }
            fileAdapter.setItems(audios);
            dirNameText.setText(folder.getPath());
            new StringPref(preferences.preferences, "lastDirPath", "LATELY").put(folder.getPath());
        } else {
            UiUtils.showMessage(this, getString(R.string.txt_has_no_eligible_file));
            folders.remove(folder);
            fileAdapter.setItems(folders);
        }
    }
}
