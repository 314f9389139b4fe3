/*
 * Main tabbed screen. It keeps one fragment per tab, the tab images, and the current tab index,
 * and it tracks a stack of nested list fragments. selectTab moves the highlight, shows the chosen
 * fragment, and resets the stack for the calendar and local roots. Back handling first leaves
 * selection modes, then pops nested fragments. Each permission flow sets permissionGroups,
 * permissionCallback and retryPermission before calling requestMissingPermissions, and its Handler
 * acts only on message 2341. instance2 exposes the live instance statically.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import app.audiolist.AudioListFragment4;
import app.audiolist.FileListFragment;
import app.audiolist.MonthGroupedListFragment;
import app.audiolist.ScheduledListFragment;
import app.ui.list.SelectionAdapter;
import app.util.UiUtils;
import app.util.UnitUtils;

import callbacks.SettingsClickListener2;
import callbacks.VisibilityUpdateTask;

import java.io.File;
import java.util.Arrays;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.fragment2.MomentFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.TabModule;

import permissions.AccessFlags;
import fd.Permissions;

import player.PlaybackCallback;

import settings.SettingsHelper;

public class MainActivity3 extends BaseSimplePlayerActivity {
    public LocalFragment localFragment;
    /**
     * Set in onCreate. onDestroy clears it only when it still points at the activity being
     * destroyed, so destroying an older instance never erases a newer one.
     */
    public static MainActivity3 instance2 = null;
    public LinearLayout selectionPanel;
    public ConstraintLayout toolbarLayout;
    public int currentTabIndex = 0;
    /**
     * Tab indices stay -1 until assigned. While they are -1 they never equal currentTabIndex, so
     * the tab-specific branches in selectTab and handleBackPressed are skipped. The static block
     * resets every one of them except reminderTabIndex.
     */
    public static int localTabIndex = -1;
    public static int momentTabIndex = -1;
    public static int reminderTabIndex = -1;
    public static int calendarTabIndex = -1;
    public static int settingsTabIndex = -1;
    public static int wasteTabIndex = -1;
    public final static String tabNames;
    public View selectionOverlay;
    public ConstraintLayout selectionBar;
    public AudioListFragment4 calendarFragment;
    public ScheduledListFragment wasteFragment;
    /**
     * Values set by onSelectionModeClick: 0 is normal, 1 is schedule, 2 is mix and 3 is
     * return-ear.
     */
    public int recordMode = 0;
    public MonthGroupedListFragment settingsFragment;
    public MomentFragment momentFragment;
    public boolean selectionMode = false;
    public ImageView[] tabImages;
    public ImageView modeIcon;
    public CheckBox normalModeCheck;
    public CheckBox scheduleModeCheck;
    public CheckBox mixModeCheck;
    public CheckBox returnEarModeCheck;
    public TabModule[] tabModules;
    public ConstraintLayout loadingLayout;
    public ImageView tabImage0;
    public ImageView tabImage1;
    public ImageView tabImage2;
    public ImageView tabImage3;
    public ImageView tabImage4;
    public ImageView settingsIcon;
    public FragmentContainerView fragmentContainer;
    public boolean isPaused = false;
    public boolean isLoaded = false;
    /**
     * When message 2341 arrives, the outcome depends on the access flags from the launch screen.
     * If access is needed and not granted, it creates the data directory and opens the document
     * tree, and hides the loading layout and refreshes only when that picker's handler fires.
     * Otherwise it hides the loading layout and refreshes at once. Other message codes are
     * ignored.
     */
    public final Handler storageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2341) {
                if (AccessFlags.needAccess && !AccessFlags.accessGranted) {
                    var dataDir = SettingsHelper.dataDir;
                    var newDir = new File(dataDir);
                    newDir.mkdirs();
                    Handler handler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            loadingLayout.setVisibility(View.GONE);
                            refreshFragments();
                        }
                    };
                    openDocumentTree(dataDir, handler);
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                refreshFragments();
            }
        }
    };

    public void finish() {
        // The player is released before the activity finishes.
        releasePlayer();
        super.finish();
    }

    /**
     * The old tab is reset and told it is hidden before currentTabIndex changes, so the wrong
     * fragment would be hidden if this order changed. i must be a valid index into tabImages,
     * tabModules and cachedFragments.
     */
    public final void selectTab(int i) {
        tabImages[currentTabIndex].setBackgroundResource(R.drawable.img_tab_bg);
        tabImages[currentTabIndex].setImageResource(tabModules[currentTabIndex].imgResNormal);
        cachedFragments.get(currentTabIndex).onFragmentHidden();
        currentTabIndex = i;
        tabImages[currentTabIndex].setBackgroundResource(R.drawable.back_main_tab);
        tabImages[currentTabIndex].setImageResource(tabModules[currentTabIndex].imgResSelected);
        currentFragment2 = cachedFragments.get(currentTabIndex);
        currentFragment2.logDebug("onCurrentFragmentShow()");
        // Restores the fragment's saved list height when it has a RecyclerView.
        if (UnitUtils.isNotNull(currentFragment2.recyclerView)) {
            currentFragment2.recyclerView.getLayoutParams().height = currentFragment2.listHeight;
        }
        showFragment(currentFragment2);
        setTitleText(tabModules[i].title);
        setRightText(getString(R.string.txt_edit));
        // Only the calendar and local tabs reset the stack to their root fragment. Other tabs
        // leave the stack as it was.
        if (currentFragment2 == calendarFragment) {
            fragmentStack.clear();
            fragmentStack.add(calendarFragment);
        } else if (currentFragment2 == localFragment) {
            fragmentStack.clear();
            fragmentStack.add(localFragment);
        }
        // Both right-side controls are hidden on the settings tab. Only the image is hidden on the
        // waste tab.
        rightImage.setVisibility(
            (currentTabIndex == settingsTabIndex || currentTabIndex == wasteTabIndex)
                ? View.GONE
                : View.VISIBLE
        );
        rightText.setVisibility(currentTabIndex == settingsTabIndex ? View.GONE : View.VISIBLE);
        toolbarLayout.post(new VisibilityUpdateTask(this));
    }

    /**
     * Returns true when the back press was used here. The checks run in order: a non-normal list
     * mode goes back to normal, then an open selection bar on the local tab is hidden, then a
     * stack of one or fewer returns false so default handling runs, and otherwise the top fragment
     * is popped. Example: with a stack of [root, sub], sub is popped and its checks are cleared,
     * root becomes current, and the size-1 branch hides the container and restores the settings
     * icon.
     */
    public final boolean handleBackPressed() {
        if (currentFragment2.listMode != SelectionAdapter.ItemStyle.NORMAL) {
            currentFragment2.setMode(SelectionAdapter.ItemStyle.NORMAL, true);
            setRightText(getString(R.string.txt_edit));
            if (currentTabIndex == localTabIndex) {
                toolbarLayout.setVisibility(View.VISIBLE);
                if (selectionMode) {
                    selectionBar.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
        if (currentTabIndex == localTabIndex && selectionMode) {
            hideSelectionBar();
            return true;
        }
        if (fragmentStack.size() <= 1) {
            return false;
        }
        if (currentFragment2 instanceof AudioListFragment4) {
            pausePlayback();
        }
        if (!fragmentStack.isEmpty()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            supportFragmentManager.popBackStack();
            FileListFragment listFragment = fragmentStack.remove(fragmentStack.size() - 1);
            listFragment.listAdapter.clearChecked();
            if (!fragmentStack.isEmpty()) {
                currentFragment2 = fragmentStack.get(fragmentStack.size() - 1);
            }
            if (fragmentStack.size() > 1) {
                // The folder title appears after the animation duration and only while still
                // nested. It reads currentFragment2 when it runs, not when it is posted.
                titleText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTitleText(currentFragment2.parentFolder.getName());
                    }
                }, getResources().getInteger(R.integer.anim_duration));
            }
            UiUtils.hideKeyboard(this);
        }
        if (currentFragment2 instanceof AudioListFragment4) {
            // The player callback is pointed back at the list fragment that is now current.
            player3 = (PlaybackCallback) currentFragment2;
            currentFragment2.listAdapter.clearChecked();
        }
        if (fragmentStack.size() == 1) {
            fragmentContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragmentContainer.setVisibility(View.GONE);
                }
            }, getResources().getInteger(R.integer.anim_duration));
            setLeftImage(
                ContextCompat.getDrawable(this, R.drawable.ic_main_settings),
                new SettingsClickListener2(this)
            );
            // Only the local and waste tabs reset the title at the root level. Other tabs keep
            // their current title.
            int i = currentTabIndex;
            if (i == localTabIndex) {
                setTitleText(getString(R.string.txt_files));
            } else if (i == wasteTabIndex) {
                setTitleText(getString(R.string.txt_tab_waste));
            }
        }
        return true;
    }

    /**
     * Asks only for storage permissions. Once granted (message 2341), it opens the file picker for
     * audio files with the .wav, .mp3 or .m4a extensions, using request code 37.
     */
    public final void pickAudioFile() {
        Handler pickHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2341) {
                    loadingLayout.setVisibility(View.GONE);
                    FilePickerActivity.FileType fileType = FilePickerActivity.FileType.AUDIO;
                    String[] extensions = {".wav", ".mp3", ".m4a"};
                    MainActivity3 activity = MainActivity3.this;
                    Intent intent = new Intent(activity, FilePickerActivity_.class);
                    intent.putExtra("fileType", fileType);
                    intent.putExtra("extensions", extensions);
                    if (activity instanceof Activity) {
                        ActivityCompat.startActivityForResult(activity, intent, 37, null);
                    } else {
                        activity.startActivity(intent, null);
                    }
                }
            }
        };
        permissionGroups = new String[][]{Permissions.storage};
        permissionCallback = pickHandler;
        retryPermission = false;
        requestMissingPermissions();
    }

    public final int indexOfTab(String str) {
        // Splits tabNames on commas and returns the last matching position. Example: "calendar"
        // gives 2, and a name not in the list, such as "settings", gives -1.
        return Arrays.asList(tabNames.split("[,]")).lastIndexOf(str);
    }

    public void refreshFragments() {
        // The wait dialog is shown, settings are reloaded, and four fragments are refreshed in
        // sequence on the calling thread before the dialog is hidden.
        showWaitDialog(true);
        SettingsHelper.reload();
        localFragment.refreshData2(true);
        momentFragment.refreshData2(true);
        settingsFragment.refreshData2(true);
        calendarFragment.refreshData2(true);
        showWaitDialog(false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        instance2 = this;
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back-key presses go to handleBackPressed first, and the default key handling runs only
        // when it returns false.
        if (i == 4 && handleBackPressed()) {
            return true;
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (instance2 == this) {
            instance2 = null;
        }
        super.onDestroy();
    }

    public void hideSelectionBar() {
        selectionMode = false;
        // The bar and overlay become GONE only on the animation's message 41, so they stay visible
        // while sliding. Message 37 starts the overlay fade.
        selectionPanel.startAnimation(
            UiUtils.createSlideAnimation(
                0.0f, 1.0f, new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        int what = msg.what;
                        if (what == 37) {
                            selectionOverlay.startAnimation(
                                UiUtils.createFadeAnimation(1.0f, 0.0f, new Handler(Looper.getMainLooper()))
                            );
                        } else if (what == 41) {
                            selectionBar.setVisibility(View.GONE);
                            selectionOverlay.setVisibility(View.GONE);
                        }
                    }
                }
            )
        );
    }

    public void openRecordScreen() {
        hideSelectionBar();
        // Without a parent folder on the current fragment, it shows an authentication message and
        // asks for no permissions.
        if (UnitUtils.isNull(currentFragment2.parentFolder)) {
            UiUtils.showMessage(this, getString(R.string.txt_require_authentication));
            return;
        }
        // Two permission stages run in order. Storage and microphone are requested first, then
        // requestStoragePermission runs. Its callback forces normal mode and opens the record
        // screen with request code 32, reading parentFolder again at that time.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2341) {
                    loadingLayout.setVisibility(View.GONE);
                    Handler permHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            onSelectionModeClick(findViewById(R.id.lltNormal));
                            MainActivity3 activity = MainActivity3.this;
                            String path = currentFragment2.parentFolder.getPath();
                            Intent intent = new Intent(activity, RecordScreenAudioActivity2_.class);
                            intent.putExtra("folderPath", path);
                            if (activity instanceof Activity) {
                                ActivityCompat.startActivityForResult(activity, intent, 32, null);
                            } else {
                                activity.startActivity(intent, null);
                            }
                        }
                    };
                    requestStoragePermission(permHandler, null);
                }
            }
        };
        String[][] permissionGroups2 = new String[][]{
            Permissions.storage,
            Permissions.microphone
        };
        permissionGroups = permissionGroups2;
        permissionCallback = handler;
        retryPermission = false;
        requestMissingPermissions();
    }

    public void onSelectionModeClick(View view) {
        // Exactly one mode check is visible after each known ID. Unknown IDs change nothing.
        switch (view.getId()) {
            case R.id.lltMix:
                recordMode = 2;
                normalModeCheck.setVisibility(View.INVISIBLE);
                scheduleModeCheck.setVisibility(View.INVISIBLE);
                mixModeCheck.setVisibility(View.VISIBLE);
                returnEarModeCheck.setVisibility(View.INVISIBLE);
                modeIcon.setImageResource(R.drawable.ic_selectionmode_mix);
                return;
            case R.id.lltNormal:
                recordMode = 0;
                normalModeCheck.setVisibility(View.VISIBLE);
                scheduleModeCheck.setVisibility(View.INVISIBLE);
                mixModeCheck.setVisibility(View.INVISIBLE);
                returnEarModeCheck.setVisibility(View.INVISIBLE);
                modeIcon.setImageResource(R.drawable.ic_selectionmode_record);
                return;
            case R.id.lltReturnEar:
                recordMode = 3;
                normalModeCheck.setVisibility(View.INVISIBLE);
                scheduleModeCheck.setVisibility(View.INVISIBLE);
                mixModeCheck.setVisibility(View.INVISIBLE);
                returnEarModeCheck.setVisibility(View.VISIBLE);
                modeIcon.setImageResource(R.drawable.ic_selectionmode_speak);
                return;
            case R.id.lltSchedule:
                recordMode = 1;
                normalModeCheck.setVisibility(View.INVISIBLE);
                scheduleModeCheck.setVisibility(View.VISIBLE);
                mixModeCheck.setVisibility(View.INVISIBLE);
                returnEarModeCheck.setVisibility(View.INVISIBLE);
                modeIcon.setImageResource(R.drawable.ic_selectionmode_time);
                return;
            default:
                return;
        }
    }

    public void onAudioPicked(int resultCode, Intent data) {
        // Acts only on a result code of -1 (RESULT_OK) with data present. The picked audio is
        // inserted, the lists refresh, and the player opens on it.
        if (resultCode == -1 && data != null) {
            Audio audio = (Audio) data.getSerializableExtra("audio");
            insertAudio(0, 0, audio, true);
            finishCheck();
            refreshPanel(false);
            onRefresh();
            currentFragment2.openPlayer(audio, true);
        }
    }

    public void onTabClick(View view) {
        switch (view.getId()) {
            case R.id.imgTab0:
                selectTab(0);
                return;
            case R.id.imgTab1:
                selectTab(1);
                return;
            case R.id.imgTab2:
                selectTab(2);
                return;
            case R.id.imgTab3:
                selectTab(3);
                return;
            case R.id.imgTab4:
                selectTab(4);
                return;
            default:
                return;
        }
    }

    static {
        int i = -1;
        localTabIndex = i;
        momentTabIndex = i;
        calendarTabIndex = i;
        settingsTabIndex = i;
        wasteTabIndex = i;
        // tabNames becomes "local,moment,calendar,waste", which is the list indexOfTab searches.
        tabNames = String.format("%s,%s,%s,%s", "local", "moment", "calendar", "waste");
    }
}
