/*
 * Activity that holds a stack of file-list fragments and passes list edits on to currentFragment2.
 * Callers give indexes that count audio items only, and each forwarding method adds the fragment's
 * folder count because folders take the first adapter rows. onListChanged refreshes the stacked
 * and cached fragments and queues a FolderMapSaveTask, and onImportResult turns a returned Audio
 * into a new file in the current folder through extractAudio.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import callbacks.ImportHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ui.list.SelectionAdapter;
import app.audiolist.FileListFragment;
import app.audiolist.ScrollToPositionRunnable;
import library.folders.FolderMapSaveTask;
import host.FragmentHost;
import settings.SettingsHelper;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

public class BaseFragmentControllerActivity extends BasePlayerControllerActivity implements FragmentHost {

    public static BaseFragmentControllerActivity instance;
    public List<FileListFragment> cachedFragments = null;
    public FileListFragment currentFragment2 = null;
    public List<FileListFragment> fragmentStack = new ArrayList<>();

    @Override
    public void onCreate(Bundle b) {
        // Set before super.onCreate so the static reference is available to code that runs during
        // creation; it holds the most recently created instance.
        instance = this;
        super.onCreate(b);
    }

    @Override
    public void onListChanged() {
        // Index 0 of the stack is skipped: only deeper fragments, then every cached fragment, are
        // told the data changed before the folder map is saved in the background.
        if (fragmentStack.size() > 1) {
            for (int i = 1; i < fragmentStack.size(); i++) {
                fragmentStack.get(i).onDataChanged();
            }
        }
        if (UnitUtils.isNotNull(cachedFragments)) {
            for (FileListFragment f : cachedFragments) {
                f.onDataChanged();
            }
        }
        TaskManager.submit(new FolderMapSaveTask());
    }

    @Override
    public void onRefresh() {
        onListChanged();
    }

    /** Leaves check (multi-select) mode on the current list after an item was added. */
    public void finishCheck() {
        if (UnitUtils.isNotNull(currentFragment2) && currentFragment2.listMode != SelectionAdapter.ItemStyle.NORMAL) {
            currentFragment2.setMode(SelectionAdapter.ItemStyle.NORMAL, true);
            setRightText(getString(R.string.txt_edit));
        }
    }

    public void updateSelectionButtons() {
        if (UnitUtils.isNotNull(currentFragment2) && currentFragment2.listMode == SelectionAdapter.ItemStyle.CHECK) {
            currentFragment2.updateButtons();
        }
    }

    public void refreshPanel(boolean moveSelected) {
        if (UnitUtils.isNotNull(currentFragment2)) {
            ViewGroup rv = currentFragment2.recyclerView;
            // Without a RecyclerView the adapter is notified directly; otherwise the scroll is
            // posted to the view's queue instead of running inline.
            if (null == rv) {
                currentFragment2.listAdapter.notifyDataSetChanged();
            } else {
                rv.post(new ScrollToPositionRunnable(currentFragment2, moveSelected));
            }
        }
    }

    public void selectItem(int index) {
        if (UnitUtils.isNotNull(currentFragment2)) {
            // With 3 folders listed first, audio index 2 maps to adapter position 5.
            int adj = index + currentFragment2.getFolderCount();
            currentFragment2.listAdapter.selectItem(adj, false);
        }
    }

    public void shiftSelection(int... index) {
        if (UnitUtils.isNotNull(currentFragment2)) {
            int adj = currentFragment2.getFolderCount();
            // The offset is added in place, so the caller's array changes as well.
            for (int i = 0; i < index.length; ++i) {
                index[i] += adj;
            }
            currentFragment2.deleteItems(index);
        }
    }

    public void insertAudio(int pos, int headSize, Audio audio, boolean isEdited) {
        if (UnitUtils.isNotNull(currentFragment2)) {
            int adj = currentFragment2.getFolderCount();
            pos += adj;
            currentFragment2.insertItem(pos, headSize, audio, isEdited);
        }
    }

    public void replaceAudio(int index, Audio audio) {
        if (UnitUtils.isNotNull(currentFragment2)) {
            int adj = currentFragment2.getFolderCount();
            index += adj;
            currentFragment2.updateItemInfo(index, audio);
        }
    }

    public void onImportResult(int res, Intent data) {
        if (res == RESULT_OK && data != null) {
            Audio lastProcess = (Audio) data.getSerializableExtra("audio");
            if (lastProcess != null) {
                String selfPath = lastProcess.getPath();
                UiUtils.showProgressDialog(this, null, getString(R.string.txt_importing));
                final long importTime = System.currentTimeMillis();
                // Imports go into the folder of the top stacked fragment, or the root path when
                // the stack is empty; the file keeps its name unless FileUtils.makeUniqueName
                // changes it.
                final String currentFolderPath = fragmentStack.isEmpty() ? SettingsHelper.getRootPath() : fragmentStack.get(fragmentStack.size() - 1).parentFolder.getPath();
                String createName = new File(selfPath).getName();
                final String outputPath = FileUtils.makeUniqueName(currentFolderPath + File.separator + createName);
                final String workPath = FileUtils.getHiddenCurrentPath(outputPath);
                // The hidden work directory is prepared first so the waveform can be written to
                // Waveform.rms inside it; ImportHandler gets the result together with the start
                // time and output path.
                FileUtils.prepareDirectory(workPath, true);
                String tmpWavePath = workPath + File.separator + "Waveform.rms";
                extractAudio(selfPath, outputPath, tmpWavePath, new ImportHandler(this, Looper.getMainLooper(), importTime, outputPath));
            }
        }
    }


    /**
     * Shares the current fragment's selected items only when the result is RESULT_OK.
     */
    public void onSaveResult(int res) {
        if (res == RESULT_OK) {
            if (currentFragment2 != null) {
                currentFragment2.shareSelectedItems();
            }
        }
    }
}
