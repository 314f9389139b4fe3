package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import app.util.NightModeUtils;
import app.util.SpUtils;
import ltd.linfei.voicerecorderpro.R;

/** Settings rows: theme, recording format and the app password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /** External storage must read as mounted before FileUtils loads (it fixes the storage root then). */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static SpUtils prefs() {
        return SpUtils.getInstance("LIN.FEI");
    }

    @Test
    public void choosingDarkStoresTheThemeAndTurnsNightModeOn() {
        SetThemeActivity_ activity = Robolectric.buildActivity(SetThemeActivity_.class).setup().get();
        activity.findViewById(R.id.txtFmtM4a).performClick();
        assertEquals(1, prefs().prefs.getInt("THEME", 0));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(NightModeUtils.isNightMode(activity));
    }

    @Test
    public void choosingMp3StoresTheFormatAndUnchecksWav() {
        prefs().prefs.edit().putString("format", "WAV").commit();
        SetFormatActivity_ activity = Robolectric.buildActivity(SetFormatActivity_.class).setup().get();
        activity.findViewById(R.id.txtFmtMp3).performClick();
        assertEquals("MP3", prefs().prefs.getString("format", ""));
        assertTrue(!activity.wavCheckBox.isChecked());
    }

    @Test
    public void matchingEntriesSaveThePasswordAndItsTip() {
        SetPasswordActivity_ activity = Robolectric.buildActivity(SetPasswordActivity_.class).setup().get();
        ((EditText) activity.findViewById(R.id.set_password_new)).setText("2468");
        ((EditText) activity.findViewById(R.id.set_password_determine)).setText("2468");
        ((EditText) activity.findViewById(R.id.set_password_tips)).setText("even");
        activity.findViewById(R.id.set).performClick();
        assertEquals("2468", prefs().prefs.getString("password", ""));
        assertEquals("even", prefs().prefs.getString("passwordTips", ""));
        assertTrue(activity.isFinishing());
    }
}
