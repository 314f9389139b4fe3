/*
 * Wires the settings screen onto SettingsActivity. Once a layout is set, onViewChanged binds the
 * view fields, attaches a click handler to each settings row the layout contains, and then
 * finishes setting up the action bar, the sign-in row and the Wi-Fi share controller. onCreate
 * makes this activity's own notifier the current one while super.onCreate runs and registers the
 * activity on it. It then restores the previous notifier and sets the layout. Every setContentView
 * overload notifies that tracker, so binding runs again whenever the content view is replaced. The
 * click handlers read state that onViewChanged sets, such as storageHelper and googleAccount, so
 * they depend on it having run first.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.CreatedDescComparator;
import callbacks.SettingsResetHandler;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import org.androidannotations.api.view.OnViewChangedNotifier;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import settings.SettingsHelper;
import storage.PrivateDirUtils;
import auth.AuthManager;
import library.folders.RecordingIndex;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.util.WifiShareController;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.wifishare.ServerService;

public final class SettingsActivity_
    extends SettingsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; each setContentView call fires it, which calls
     * onViewChanged with this activity as the view holder.
     */
    public final OnViewChangedNotifier viewTracker = new OnViewChangedNotifier();

    public SettingsActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier tracker = viewTracker;
        // replaceNotifier installs tracker as the current notifier and returns the one it
        // displaced, so the registration on the next line attaches this activity to its own
        // tracker.
        OnViewChangedNotifier _previousTracker = OnViewChangedNotifier.replaceNotifier(tracker);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The displaced notifier is put back before inflating, so listeners registered elsewhere
        // afterwards do not attach to this activity's tracker.
        OnViewChangedNotifier.replaceNotifier(_previousTracker);
        // Inflating here goes through the overridden setContentView, which fires the tracker and
        // runs onViewChanged before onCreate returns.
        setContentView(R.layout.settings_activity);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Notification comes after the view is installed, so onViewChanged can find the new views.
        viewTracker.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // AppCompatActivity's own setContentView sets the view-tree owners before inflating.
        super.setContentView(layoutResID);
        viewTracker.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewTracker.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the AppCompat delegate, which searches the content view installed by
        // setContentView.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews holder) {
        // An id missing from the layout yields null; the rows below are null-checked before a
        // listener is set, so a layout without a given row simply gets no handler for it.
        themeText = ((TextView) holder.internalFindViewById(R.id.txtTheme));
        passwordText = ((TextView) holder.internalFindViewById(R.id.txtPwd));
        formatText = ((TextView) holder.internalFindViewById(R.id.txtFormat));
        fileLayout = ((ConstraintLayout) holder.internalFindViewById(R.id.cltPath));
        fileNameText = ((TextView) holder.internalFindViewById(R.id.txtPath));
        accountLayout = ((ConstraintLayout) holder.internalFindViewById(R.id.cltAccount));
        signInText = ((TextView) holder.internalFindViewById(R.id.txtAccountTitle));
        emailText = ((TextView) holder.internalFindViewById(R.id.txtAccount));
        accountButton = ((Button) holder.internalFindViewById(R.id.btnGoogleSignIn));
        // These rows are needed only to attach click listeners, so they are kept in locals rather
        // than fields.
        View view_cltTheme = ((View) holder.internalFindViewById(R.id.cltTheme));
        View view_cltPwd = ((View) holder.internalFindViewById(R.id.cltPwd));
        View view_cltFormat = ((View) holder.internalFindViewById(R.id.cltFormat));
        View view_cltWifiShare = ((View) holder.internalFindViewById(R.id.cltWifiShare));
        View view_cltRateUs = ((View) holder.internalFindViewById(R.id.cltRateUs));
        View view_cltShareApp = ((View) holder.internalFindViewById(R.id.cltShareApp));
        View view_cltMoreApps = ((View) holder.internalFindViewById(R.id.cltMoreApps));
        View view_cltSubs = ((View) holder.internalFindViewById(R.id.cltSubs));
        if (view_cltTheme!= null) {
            view_cltTheme.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SettingsActivity_.this, SetThemeActivity_.class);
                    // A negative request code makes this behave like a plain startActivity, so no
                    // result comes back to onActivityResult; the password and format rows use the
                    // same launch.
                    ActivityCompat.startActivityForResult(SettingsActivity_.this, intent, -1, null);
                }

            }
            );
        }
        if (view_cltPwd!= null) {
            view_cltPwd.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SettingsActivity_.this, SetPasswordActivity_.class);
                    ActivityCompat.startActivityForResult(SettingsActivity_.this, intent, -1, null);
                }

            }
            );
        }
        if (view_cltFormat!= null) {
            view_cltFormat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SettingsActivity_.this, SetFormatActivity_.class);
                    ActivityCompat.startActivityForResult(SettingsActivity_.this, intent, -1, null);
                }

            }
            );
        }
        if (this.fileLayout!= null) {
            this.fileLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The stored app root path and a SettingsResetHandler are passed to
                    // openDocumentTree; because the handler is bound to the main looper, its
                    // messages are handled on the UI thread.
                    openDocumentTree((String) timeStore.appRootPath().get(),
                            new SettingsResetHandler(SettingsActivity_.this, Looper.getMainLooper()));
                }

            }
            );
        }
        if (this.accountLayout!= null) {
            this.accountLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // The row toggles. With an account present it signs out, clears the field and
                    // refreshes the labels; without one it starts sign-in, but only when a network
                    // is available.
                    if (UnitUtils.isNotNull(googleAccount)) {
                        AuthManager.Holder.INSTANCE.signOut();
                        googleAccount = null;
                        UiUtils.showMessage(SettingsActivity_.this, getString(R.string.txt_signed_out));
                        updateSignInUi();
                    } else if (NetworkUtils.isConnected(SettingsActivity_.this)) {
                        signIn();
                    } else {
                        UiUtils.showMessage(SettingsActivity_.this, getString(R.string.txt_need_network));
                    }
                }

            }
            );
        }
        if (this.accountButton!= null) {
            this.accountButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Unlike the account row, this button never signs out; it only starts sign-in,
                    // and only when connected.
                    if (NetworkUtils.isConnected(SettingsActivity_.this)) {
                        signIn();
                    } else {
                        UiUtils.showMessage(SettingsActivity_.this, getString(R.string.txt_need_network));
                    }
                }

            }
            );
        }
        if (view_cltWifiShare!= null) {
            view_cltWifiShare.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Builds what the server serves: the current folder's recordings sorted with
                    // CreatedDescComparator, plus their ids collected in that same order.
                    List<Audio> audios = RecordingIndex.listAudios(SettingsHelper.getCurrentFolder());
                    Collections.sort(audios, CreatedDescComparator.INSTANCE);
                    ArrayList<Long> audioIds = new ArrayList<>();
                    for (Audio audio : audios) {
                        audioIds.add(audio.getId());
                    }
                    // These are static fields on ServerService, so they are shared with the server
                    // and replaced on each tap.
                    ServerService.recordings = audios;
                    ServerService.recordTimes = audioIds;
                    WifiShareController.wifiEnabled = true;
                    // storageHelper is created at the end of onViewChanged; the controller is
                    // given this activity before init is called.
                    WifiShareController controller = storageHelper;
                    controller.activity = SettingsActivity_.this;
                    controller.init();
                    WifiShareController.cancelled = false;
                    String serverDir = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server");
                    String serverZip = PrivateDirUtils.buildPath("private", new StringBuilder(), "/http_server.zip");
                    try {
                        // Three cases. If the unpacked directory is present, the server starts at
                        // once. If only the zip is present, it is unzipped, deleted and then the
                        // server starts. If neither exists, the raw resource is first copied out
                        // as http_server.zip. Deleting the zip after unzipping means later taps
                        // take the first branch.
                        if (new File(serverDir).exists()) {
                            controller.start(null);
                        } else {
                            // Unpack the bundled web server files before starting
                            if (new File(serverZip).exists()) {
                                FileUtils.unzip(serverZip, serverDir);
                                FileUtils.deletePath(serverZip);
                            } else {
                                FileUtils.copyRawResource(SettingsActivity_.this, R.raw.http_server, "http_server.zip",
                                        FileUtils.getPrivateDir("private"));
                                if (new File(serverZip).exists()) {
                                    FileUtils.unzip(serverZip, serverDir);
                                    FileUtils.deletePath(serverZip);
                                }
                            }
                            // The directory is checked again because the copy or unzip may have
                            // produced nothing; in that case the user gets the server-data error
                            // toast instead of a start.
                            if (new File(serverDir).exists()) {
                                controller.start(null);
                            } else {
                                ToastUtils.showToastRes(R.string.txt_server_data_err);
                            }
                        }
                    } catch (Exception e) {
                        int debugLevel = AppConstants.DEBUG_LEVEL;
                        // Any exception from copying, unzipping or starting ends here; the toast
                        // appends the exception message to the server-data error text.
                        ToastUtils.showToastText(getString(R.string.txt_server_data_err) + ": " + e.getMessage());
                    }
                }

            }
            );
        }
        if (view_cltRateUs!= null) {
            view_cltRateUs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Activity activity = SettingsActivity_.this;
                    // Samsung devices open the Galaxy Store when it is installed
                    if ("SAMSUNG".equalsIgnoreCase(Build.BRAND.trim())) {
                        PackageManager packageManager = activity.getPackageManager();
                        boolean installed = true;
                        try {
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent; that is how installed becomes false and the flow falls
                            // through to the market link.
                            packageManager.getPackageInfo("com.sec.android.app.samsungapps", PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }
                        if (installed) {
                            try {
                                // getLaunchIntentForPackage can return null, in which case
                                // startActivity throws; the catch then shows the failure toast and
                                // returns without trying the market link.
                                activity.startActivity(activity.getPackageManager()
                                        .getLaunchIntentForPackage("com.sec.android.app.samsungapps"));
                                return;
                            } catch (Exception e) {
                                ToastUtils.showToastRes(R.string.txt_operation_failed);
                                return;
                            }
                        }
                    }
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastRes(R.string.txt_operation_failed);
                    }
                }

            }
            );
        }
        if (view_cltShareApp!= null) {
            view_cltShareApp.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    Activity activity = SettingsActivity_.this;
                    // Sends a plain-text share containing the store link through a chooser titled
                    // with txt_share, so the user picks the target app on every tap.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.txt_share));
                    intent.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=ltd.linfei.voicerecorderpro");
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.txt_share)));
                }

            }
            );
        }
        if (view_cltMoreApps!= null) {
            view_cltMoreApps.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Runs the same steps as the rate-us handler, so it also opens the details
                    // page for this app's own package.
                    Activity activity = SettingsActivity_.this;
                    // Samsung devices open the Galaxy Store when it is installed
                    if ("SAMSUNG".equalsIgnoreCase(Build.BRAND.trim())) {
                        PackageManager packageManager = activity.getPackageManager();
                        boolean installed = true;
                        try {
                            packageManager.getPackageInfo("com.sec.android.app.samsungapps", PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }
                        if (installed) {
                            try {
                                activity.startActivity(activity.getPackageManager()
                                        .getLaunchIntentForPackage("com.sec.android.app.samsungapps"));
                                return;
                            } catch (Exception e) {
                                ToastUtils.showToastRes(R.string.txt_operation_failed);
                                return;
                            }
                        }
                    }
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showToastRes(R.string.txt_operation_failed);
                    }
                }

            }
            );
        }
        if (view_cltSubs!= null) {
            view_cltSubs.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    SettingsActivity_.this.openSubscription(false);
                }

            }
            );
        }
        // The setup below runs after all listeners are attached, and again on each content-view
        // change.
        setupActionBar(getResources().getString(R.string.txt_settings));
        Drawable googleIcon = ContextCompat.getDrawable(this, R.drawable.ic_google_sign);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set first to
        // a 26dp square; a drawable with empty bounds would not show.
        googleIcon.setBounds(0, 0, UnitUtils.dpToPx(26), UnitUtils.dpToPx(26));
        signInText.setCompoundDrawables(googleIcon, null, null, null);
        signInText.setCompoundDrawablePadding(UnitUtils.dpToPx(15));
        // Takes the shared AuthManager instance and its current account, so the click handlers and
        // updateSignInUi start from the live sign-in state.
        signInHelper = AuthManager.Holder.INSTANCE;
        googleAccount = AuthManager.currentAccount();
        showFileName();
        updateSignInUi();
        // Created last on every content-view change; the Wi-Fi share handler configures this
        // instance when it is tapped.
        storageHelper = new WifiShareController();
    }

}
