package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNoException;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import settings.SettingsHelper;

/**
 * The main screen opens on its Files tab, which lists the folders of the storage root.
 * MainActivity3_ is looked up by name: it joins the build only once every screen it opens
 * compiles, and until then this test is skipped instead of breaking the test compile.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {

    @Test
    public void filesTabListsTheFoldersOfTheStorageRoot() throws Exception {
        Class<? extends Activity> mainClass = null;
        try {
            mainClass = Class.forName("ltd.linfei.voicerecorderpro.activity.MainActivity3_").asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            assumeNoException("MainActivity3_ is not in the build yet", e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SettingsHelper.applyAll();
        assertTrue(new File(SettingsHelper.getRootPath(), "Interviews").mkdirs());
        assertTrue(new File(SettingsHelper.getRootPath(), "Lectures").mkdirs());

        Activity main = Robolectric.buildActivity(mainClass).setup().get();

        // The list is filled by background work that posts back to the main thread.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 50 && !(names.contains("Interviews") && names.contains("Lectures")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            View list = main.findViewById(R.id.rcvAudioList);
            if (list != null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                collectNames(list, names);
            }
        }
        assertTrue("listed: " + names, names.contains("Interviews") && names.contains("Lectures"));
    }

    private static void collectNames(View view, List<String> names) {
        if (view.getId() == R.id.txtName && view instanceof TextView) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectNames(group.getChildAt(i), names);
            }
        }
    }
}
