/*
 * Drives the lock screen under Robolectric. Each test stores a known password in the shared
 * preferences, builds the screen, and types an entry into the dialog tagged "InputDialog". It then
 * taps the dialog's OK button and checks which screen was started next, or which toast appeared.
 * The enter helper idles the main looper after building the screen, after an optional recreate and
 * after the click, so posted dialog and navigation work has run before the assertions read the
 * shadow's queue of started activities.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.SpUtils;
import ltd.linfei.voicerecorderpro.R;

/** The lock screen asks for the saved password and opens the main screen only on a match. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** External storage must read as mounted before FileUtils loads (it fixes the storage root then). */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private LoginActivity_ enter(String entry) {
        return enter(entry, false);
    }

    private LoginActivity_ enter(String entry, boolean turned) {
        // The password is written with commit rather than apply so it is stored before the
        // activity is built; every test compares its entry against 2468.
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("password", "2468").commit();
        ActivityController<LoginActivity_> screen = Robolectric.buildActivity(LoginActivity_.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        if (turned) {
            // The system rebuilds the screen and the dialog that was showing.
            screen.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }
        LoginActivity_ activity = screen.get();
        // A dialog that is absent at this point makes getView throw a NullPointerException, which
        // fails the test before anything is typed.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputDialog");
        ((EditText) dialog.getView().findViewById(R.id.edtInput)).setText(entry);
        dialog.getView().findViewById(R.id.txtInputOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theRightPasswordOpensTheMainScreen() {
        LoginActivity_ activity = enter("2468");
        // getNextStartedActivity removes and returns the oldest started intent, or null, in which
        // case getComponent throws.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity3_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void afterTheScreenTurnsTheRightPasswordStillOpensTheMainScreen() {
        LoginActivity_ activity = enter("2468", true);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity3_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheMessageAndStays() {
        LoginActivity_ activity = enter("1357");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Comparing against the string resource keeps the check independent of the message's
        // wording or translation.
        assertEquals(activity.getString(R.string.txt_password_incorrect), ShadowToast.getTextOfLatestToast());
    }
}
