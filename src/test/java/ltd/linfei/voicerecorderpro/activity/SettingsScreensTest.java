/*
 * Drives the settings screens under Robolectric and checks what each choice leaves behind: the
 * stored theme and default night mode, the password and its tip, the share chooser, the chosen
 * storage folder and the sign-in overlay. Each test builds activities, clicks or taps their views,
 * then runs the main looper so that posted work is done before it asserts. Stored values are read
 * back through prefs(), and screen state is read from the activities' own fields. Background work
 * is awaited by polling with await, which moves the looper's clock and real time forward together.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audiolist.FileListFragment;
import app.delegate.AppConfigPrefs;
import app.start.ExternalStorage;
import app.util.NightModeUtils;
import app.util.SpUtils;
import auth.AuthManager;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.ListItem;

/** Settings rows: theme (the recording format: RecorderActivityTest), the app password, sharing the app and the storage folder. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** External storage must read as mounted before FileUtils loads (it fixes the storage root then). */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // as in a new process: no screens of earlier tests for a night-mode change to recreate
        ((Collection<?>) ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates")).clear();
    }

    /**
     * Every test reads the one named store, so it must be the same store the screens write to for
     * their values to be seen here.
     */
    private static SpUtils prefs() {
        return SpUtils.getInstance("LIN.FEI");
    }

    @Test
    public void choosingDarkStoresTheThemeAndTurnsNightModeOn() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // clicks are handled.
        SetThemeActivity_ activity = Robolectric.buildActivity(SetThemeActivity_.class).setup().get();
        activity.findViewById(R.id.txtFmtM4a).performClick();
        // On this screen the txtFmtM4a row picks dark, which is stored as THEME 1; the 0 is only
        // the fallback when the key is missing.
        assertEquals(1, prefs().prefs.getInt("THEME", 0));
        // The choice takes effect at once: the process-wide default and this activity's own
        // configuration both report night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(NightModeUtils.isNightMode(activity));
    }

    @Test
    public void matchingEntriesSaveThePasswordAndItsTip() {
        SetPasswordActivity_ activity = Robolectric.buildActivity(SetPasswordActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.set_password_new)).setText("2468");
        ((EditText) activity.findViewById(R.id.set_password_determine)).setText("2468");
        ((EditText) activity.findViewById(R.id.set_password_tips)).setText("even");
        // Both entries match and no password is stored yet, so this click saves without asking for
        // a current one.
        activity.findViewById(R.id.set).performClick();
        assertEquals("2468", prefs().prefs.getString("password", ""));
        assertEquals("even", prefs().prefs.getString("passwordTips", ""));
        // A successful save closes the screen.
        assertTrue(activity.isFinishing());
        // A settings screen built afterwards reads the stored password and shows its row as on.
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        assertEquals(settings.getString(R.string.txt_on), settings.passwordText.getText().toString());

        // Once set, a new password is taken only with the current one entered.
        SetPasswordActivity_ again = Robolectric.buildActivity(SetPasswordActivity_.class).setup().get();
        ((EditText) again.findViewById(R.id.set_password_new)).setText("1357");
        ((EditText) again.findViewById(R.id.set_password_determine)).setText("1357");
        // The current-password field is still empty, so the stored 2468 must stay.
        again.findViewById(R.id.set).performClick();
        assertEquals("2468", prefs().prefs.getString("password", ""));
        ((EditText) again.findViewById(R.id.set_password_used)).setText("2468");
        // The same screen is reused: its new and confirm fields still hold 1357, so filling in the
        // current entry is the only change before this click.
        again.findViewById(R.id.set).performClick();
        assertEquals("1357", prefs().prefs.getString("password", ""));
    }

    @Test
    public void darkThemeIsKeptAfterARestart() {
        // The controller is kept so that the screen can be taken down through pause, stop and
        // destroy, as it would be when the app closes.
        ActivityController<SetThemeActivity_> theme = Robolectric.buildActivity(SetThemeActivity_.class).setup();
        theme.get().findViewById(R.id.txtFmtM4a).performClick();
        theme.pause().stop().destroy();
        // a new process starts with the default night mode
        ReflectionHelpers.setStaticField(AppCompatDelegate.class, "sDefaultNightMode",
                AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Opening settings must apply the stored theme again: the default goes from follow-system
        // back to yes, and the theme row names dark.
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(settings.getString(R.string.txt_theme_dark), settings.themeText.getText().toString());
    }

    @Test
    public void shareAppSendsTheStoreLinkAsText() {
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class).setup().get();
        // Robolectric records the started intent instead of showing it, so it can be read back
        // next.
        settings.findViewById(R.id.cltShareApp).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // Only the scheme of the shared text is checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
    }

    @Test
    public void choosingAStorageFolderMakesTheFilesTabListIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Mounted storage and the granted permissions let the main screen list files before its
        // files tab is read.
        ExternalStorage.mount();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // storage access was granted through a document tree on the first run
        AppConfigPrefs config = new AppConfigPrefs(app);
        // A stored tree URI stands for access granted on an earlier run, so the main screen starts
        // with access in place.
        config.uriTree().put("content://com.android.externalstorage.documents/tree/primary%3ADocuments");
        // The nanoTime suffix gives a new folder name on each run, so folders left from earlier
        // runs do not clash.
        File chosen = new File(Environment.getExternalStorageDirectory(), "Chosen" + System.nanoTime());
        // Creates Chosen…/Recordings/Lectures; the test stops here if the folders cannot be made.
        assertTrue(new File(chosen, "Recordings/Lectures").mkdirs());
        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        // Waits until the files tab has picked its first folder before settings are opened.
        await(() -> main.localFragment.parentFolder != null);

        main.leftImage.performClick(); // the settings icon
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity_.class.getName(), open.getComponent().getClassName());
        // Built from the intent that main started, so the screen gets whatever main put in it.
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class, open).setup().get();
        settings.fileLayout.performClick();
        // The folder row starts the system tree picker for a result.
        ShadowActivity.IntentForResult picker = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
        // The answer names the new folder on primary storage and carries read and write grants.
        Intent tree = new Intent().setData(Uri.parse(
                "content://com.android.externalstorage.documents/tree/primary%3A" + chosen.getName()))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Sends the answer to the screen's result handler, matched by the request intent; idling
        // then runs whatever the handler posted.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, tree);
        shadowOf(Looper.getMainLooper()).idle();

        // The stored app root is the folder's file path, while the row shows only the folder's
        // name.
        assertEquals(chosen.getPath(), config.appRootPath().get());
        assertEquals(chosen.getName(), settings.fileNameText.getText().toString());
        // The files tab reloads off the main thread. It then lists the Recordings folder inside
        // the chosen one, so Lectures is its only entry.
        await(() -> names(main.localFragment).equals(List.of("Lectures")));
        assertEquals(List.of("Lectures"), names(main.localFragment));
        assertEquals(new File(chosen, "Recordings").getPath(), main.localFragment.parentFolder.getPath());
    }

    @Test
    public void theWaitOverlayGoesAfterACancelledAndADoneSignIn() throws Exception {
        AuthManager.Holder.INSTANCE.signOut(); // no account kept from an earlier test
        MainActivity3_ main = RecorderActivityTest.openMain();
        main.leftImage.performClick();
        SettingsActivity_ settings = Robolectric.buildActivity(SettingsActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The overlay is checked while the sign-in is in flight and again after it ends.
        View overlay = settings.findViewById(R.id.cltWaitDialog);
        // Two passes: first the sign-in answers with no data, as a cancel does, then with an
        // account under the googleSignInAccount extra. The overlay must go in both cases.
        for (Intent answer : new Intent[]{null, new Intent().putExtra("googleSignInAccount",
                GoogleSignInAccount.zaa("7", null, "set@example.com", null, null, null, null, Long.MAX_VALUE / 2000, "obf-7", new HashSet<>()))}) {
            // The row is reached through touch events dispatched from the root view.
            tap(settings.accountLayout);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            // The answer goes to the request the tap started; a null intent with RESULT_OK is the
            // cancelled case.
            shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
            await(() -> overlay.getVisibility() == View.GONE);
            assertEquals(View.GONE, overlay.getVisibility());
        }
        // After the second pass an account is held, so the row offers sign-out.
        assertEquals(settings.getString(R.string.txt_sign_out), settings.signInText.getText().toString());
        tap(settings.accountLayout); // the row answers a tap: it signs out
        assertEquals(settings.getString(R.string.sign_in_with_google), settings.signInText.getText().toString());
    }

    /** A finger's tap at the view's place in its window. */
    private static void tap(View view) {
        // getLocationInWindow fills at with the view's left and top in window coordinates. Adding
        // 5 to each puts the touch just inside the view's corner, so the root's hit test sends it
        // to this view; a view at (0, 240) is touched at (5, 245).
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Down and up share one time, so the pair reads as an instant tap.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + 5, at[1] + 5, 0));
        }
        // The click that follows the up event is posted, so idling runs it before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> names(FileListFragment fragment) {
        List<String> names = new ArrayList<>();
        // The loop walks a copy of the adapter's list, so a reload during the wait cannot change
        // the list under the iteration.
        for (ListItem item : new ArrayList<>(fragment.listAdapter.items)) {
            names.add(item.getName());
        }
        return names;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds. Each round moves the looper's clock 25 ms, which runs delayed tasks,
        // and sleeps 25 ms of real time for worker threads, so the wait ends after about 5 s of
        // each. A timeout returns quietly and is reported by the caller's next assert.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Runs anything posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
