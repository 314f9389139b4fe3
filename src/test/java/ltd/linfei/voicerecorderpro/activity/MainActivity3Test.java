/*
 * Checks that the main screen's Files tab lists two folders created in the storage root. The test
 * mounts storage, grants the manifest's permissions and applies the settings that fix the root
 * path. It then makes the two folders and builds the activity. Because the list fills in the
 * background, the test polls: each pass sleeps, runs the main looper, lays the list out at a fixed
 * 1080x1920 size, and walks its view tree to collect the text of every name view.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.start.ExternalStorage;
import ltd.linfei.voicerecorderpro.R;
import settings.SettingsHelper;

/**
 * The main screen opens on its Files tab, which lists the folders of the storage root.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity3Test {

    /** The storage root lies under external storage, which must read as mounted before FileUtils loads. */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void filesTabListsTheFoldersOfTheStorageRoot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as installed with the manifest's permissions granted (all-files access included)
        ExternalStorage.mount();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SettingsHelper.applyAll();
        // mkdirs returns false when the folder already exists, so these assertions also require
        // that the root holds no such folder beforehand.
        assertTrue(new File(SettingsHelper.getRootPath(), "Interviews").mkdirs());
        assertTrue(new File(SettingsHelper.getRootPath(), "Lectures").mkdirs());

        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();

        // The list is filled by background work that posts back to the main thread.
        List<String> names = new ArrayList<>();
        // Up to 50 passes of 100 ms give the background work about five seconds; the loop ends
        // early once both names are found.
        for (int i = 0; i < 50 && !(names.contains("Interviews") && names.contains("Lectures")); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Clearing each pass means the names come only from the latest layout, never from rows
            // gathered on an earlier pass.
            names.clear();
            View list = main.findViewById(R.id.rcvAudioList);
            if (list != null) {
                // The list creates its row views only when measured and laid out, so without this
                // it would have no children to walk.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                collectNames(list, names);
            }
        }
        // The message carries the names found, so a failure shows what was listed instead.
        assertTrue("listed: " + names, names.contains("Interviews") && names.contains("Lectures"));
    }

    /**
     * Depth-first walk: any view with the name id that is a TextView adds its text, and every
     * ViewGroup is descended, so names nested at any depth inside the rows are found in child
     * order.
     */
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
