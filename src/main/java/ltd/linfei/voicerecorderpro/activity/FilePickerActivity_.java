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

import lifecycle.LifecycleHelper;

import ltd.linfei.voicerecorderpro.R;

import app.delegate.FilePickerPrefs;

import app.util.ScreenUtils;
import app.util.UiUtils;

import views.ActivityCallbacks;
import views.ViewFinder;

public final class FilePickerActivity_ extends FilePickerActivity implements ViewFinder, ActivityCallbacks {
    public final LifecycleHelper lifecycleHelper = new LifecycleHelper();
    public static final int DEFAULT_VALUE = 0;

    public FilePickerActivity_() {
        new HashMap<>();
    }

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
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                FilePickerActivity_.super.restoreLastDir();
            }
        }, 0L);
    }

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

    public <T extends View> T findView(int i) {
        return this.getDelegate().findViewById(i);
    }

    public void initViews(ViewFinder viewFinder) {
        this.fileListView = (ListView) viewFinder.findView(R.id.lsvFile);
        this.dirNameLayout = (ConstraintLayout) viewFinder.findView(R.id.cltDirName);
        this.dirNameText = (TextView) viewFinder.findView(R.id.txtDirName);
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
        this.allowedExtensions.addAll(Arrays.asList(this.extensions));
        UiUtils.showProgressDialog(this, null, getString(R.string.txt_pick_file_loading));
        this.loadFiles();
    }

    public void onCreate(Bundle savedInstanceState) {
        LifecycleHelper helper = this.lifecycleHelper;
        LifecycleHelper oldCurrent = LifecycleHelper.current;
        LifecycleHelper.current = helper;
        this.preferences = new FilePickerPrefs(this);
        LifecycleHelper.attach(this);
        this.fileAdapter = new FileListAdapter(this, null);
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        LifecycleHelper.current = oldCurrent;
        this.setContentView(R.layout.activity_audio_picker);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViews(this);
    }

    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViews(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViews(this);
    }
}
