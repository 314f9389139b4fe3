/*
 * Extends the file picker to read its "extensions" and "fileType" extras, bind its views and route
 * loadFiles and restoreLastDir through schedulers. onCreate builds preferences and fileAdapter and
 * reads extras before super.onCreate, then sets the layout. setContentView then notifies
 * lifecycleHelper, which runs onViewChanged. onViewChanged fills allowedExtensions, shows the
 * loading dialog and calls loadFiles. That hands the scan to TaskScheduler, and its closing
 * restoreLastDir call is posted through MainHandler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapter.FileListAdapter;

import callbacks.FilePickerListener;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import app.dialog.FilePickerDirDialog;

import java.util.Arrays;
import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ltd.linfei.voicerecorderpro.R;

import app.delegate.FilePickerPrefs;

import app.util.ScreenUtils;
import app.util.UiUtils;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class FilePickerActivity_ extends FilePickerActivity implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_VALUE = 0;

    public FilePickerActivity_() {
        new HashMap<>();
    }

    /**
     * Wraps the scan in a DelayedTask with zero delay; any Throwable is passed to the default
     * uncaught-exception handler instead of being lost inside the task.
     */
    public void loadFiles() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    FilePickerActivity_.super.loadFiles();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void restoreLastDir() {
        // Posts the view work of restoreLastDir through MainHandler with no delay, so it runs as a
        // posted Runnable, not inline inside the scan task.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                FilePickerActivity_.super.restoreLastDir();
            }
        }, 0L);
    }

    /**
     * onViewChanged passes extensions straight to Arrays.asList, so the "extensions" extra is
     * required; "fileType" is required by the switch in loadFiles.
     */
    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("extensions")) {
                this.extensions = bundle.getStringArray("extensions");
            }

            if (bundle.containsKey("fileType")) {
                this.fileType = (FileType) bundle.getSerializable("fileType");
            }
        }

    }

    public <T extends View> T internalFindViewById(int i) {
        return this.getDelegate().findViewById(i);
    }

    public void onViewChanged(HasViews viewFinder) {
        this.fileListView = (ListView) viewFinder.internalFindViewById(R.id.lsvFile);
        this.dirNameLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltDirName);
        this.dirNameText = (TextView) viewFinder.internalFindViewById(R.id.txtDirName);
        // The header opens a folder dialog backed by the live folders list, with a
        // FilePickerListener bound to this activity to receive the choice.
        if (this.dirNameLayout != null) {
            this.dirNameLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    int height = ScreenUtils.getScreenHeight() / 2;
                    FilePickerDirDialog.DirDialogArgs args = new FilePickerDirDialog.DirDialogArgs();
                    args.items = folders;
                    args.listener = new FilePickerListener(FilePickerActivity_.this);
                    FilePickerDirDialog dialog = new FilePickerDirDialog(args, null);
                    dialog.show(FilePickerActivity_.this.getSupportFragmentManager(), "FilePickerDirDialog");
                }
            });
        }

        this.setupActionBar(getString(R.string.txt_pick_file));
        this.dirNameLayout.setClickable(true);
        // allowedExtensions must be filled before loadFiles, because both the cursor check and
        // audioFilter read it.
        this.allowedExtensions.addAll(Arrays.asList(this.extensions));
        UiUtils.showProgressDialog(this, null, getString(R.string.txt_pick_file_loading));
        this.loadFiles();
    }

    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier helper = this.lifecycleHelper;
        OnViewChangedNotifier oldCurrent = OnViewChangedNotifier.replaceNotifier(helper);
        // preferences and fileAdapter are created before super.onCreate and the layout, since
        // restoreLastDir and showFolder use both.
        this.preferences = new FilePickerPrefs(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.fileAdapter = new FileListAdapter(this, null);
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldCurrent);
        this.setContentView(R.layout.activity_audio_picker);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent newIntent) {
        // Re-reads the extras for a new intent; files already loaded are not rescanned.
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
