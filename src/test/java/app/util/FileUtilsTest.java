/*
 * Points the app's storage root at Documents/Recorder under external storage before each test, so
 * SettingsHelper derives the recordings folder there. Recordings are plain text files written
 * through FileUtils. The tests check multi-file sharing through the file provider and that moving
 * a recording then its hidden folder carries the waveform along, while a move blocked by a plain
 * file leaves the source as it was.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.delegate.AppConfigPrefs;
import settings.SettingsHelper;

/** Sharing recordings and moving a recording together with its hidden work folder. */
@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Before
    public void chooseStorageFolderOnExternalStorage() {
        String root = new File(Environment.getExternalStorageDirectory(), "Documents/Recorder").getAbsolutePath();
        new AppConfigPrefs(RuntimeEnvironment.getApplication()).appRootPath().put(root);
        // The stored root takes effect only once applyAll has run, so getRecordingsPath reads the
        // new location.
        SettingsHelper.applyAll();
    }

    private static String recording(String name) {
        String path = SettingsHelper.getRecordingsPath() + File.separator + name;
        // Content is the text audio plus the name, so a later read shows which file arrived where.
        assertTrue(FileUtils.writeText("audio " + name, new File(path)));
        return path;
    }

    @Test
    public void sharingTwoRecordingsStartsASendMultipleChooserWithProviderUris() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String first = recording("a.m4a");
        String second = recording("b.m4a");

        // Two paths give one chooser wrapping an ACTION_SEND_MULTIPLE intent whose streams are
        // content URIs.
        FileUtils.shareFiles(activity, Arrays.asList(first, second));

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        for (Uri uri : uris) {
            assertEquals("content", uri.getScheme());
            assertEquals("ltd.linfei.voicerecorderpro.fileprovider", uri.getAuthority());
        }
        // The list keeps the order the paths were given, so the second URI is b.m4a.
        assertTrue(uris.get(1).getPath().endsWith("/b.m4a"));
    }

    @Test
    public void movingARecordingAndItsHiddenFolderCarriesTheWorkFiles() {
        String oldPath = recording("memo.m4a");
        String waveform = FileUtils.getWaveformPath(oldPath);
        // The waveform file's parent, the hidden Current folder, must exist before writeText can
        // create it.
        FileUtils.prepareDirectory(FileUtils.getHiddenCurrentPath(oldPath), false);
        assertTrue(FileUtils.writeText("rms", new File(waveform)));
        String folder = SettingsHelper.getRecordingsPath() + File.separator + "Work";
        FileUtils.prepareDirectory(folder, false);
        String newPath = folder + File.separator + "memo.m4a";

        // As the Files tab moves an item: the audio first, then its hidden folder.
        assertTrue(FileUtils.moveFile(oldPath, newPath));
        // The hidden folder moves separately, keyed by each audio path's hidden path, so both must
        // move for the waveform to follow.
        assertTrue(FileUtils.moveFile(FileUtils.getHiddenPath(oldPath), FileUtils.getHiddenPath(newPath)));

        // The hidden folder is the audio name with a leading dot beside it, holding
        // Current/Waveform.rms.
        assertEquals(folder + File.separator + ".memo.m4a/Current/Waveform.rms", FileUtils.getWaveformPath(newPath));
        assertEquals("rms", FileUtils.readText(FileUtils.getWaveformPath(newPath), 0));
        assertEquals("audio memo.m4a", FileUtils.readText(newPath, 0));
        assertFalse(new File(oldPath).exists());
        assertFalse(new File(FileUtils.getHiddenPath(oldPath)).exists());
    }

    @Test
    public void aHiddenFolderThatCannotBeCopiedStaysWhereItWas() {
        String oldPath = recording("memo.m4a");
        FileUtils.prepareDirectory(FileUtils.getHiddenCurrentPath(oldPath), false);
        assertTrue(FileUtils.writeText("rms", new File(FileUtils.getWaveformPath(oldPath))));
        // The target's parent is a plain file, so nothing can be written under it.
        File blocked = new File(SettingsHelper.getRecordingsPath(), "Blocked");
        // A plain file named Blocked where the target's parent folder should be makes every write
        // under it fail.
        assertTrue(FileUtils.writeText("not a folder", blocked));

        // moveFile reports false, and the waveform still reads rms, so nothing was removed from
        // the source.
        assertFalse(FileUtils.moveFile(FileUtils.getHiddenPath(oldPath), blocked.getPath() + File.separator + ".memo.m4a"));
        assertEquals("rms", FileUtils.readText(FileUtils.getWaveformPath(oldPath), 0));
    }
}
