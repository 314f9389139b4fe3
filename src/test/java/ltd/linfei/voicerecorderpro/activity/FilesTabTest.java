/*
 * Drives the main screen's Files, Moments and Trash tabs under Robolectric. It taps the same views
 * and bottom-menu rows a user would, then checks both the list rows and the files on disk. Before
 * each test, freshStorage resets y_2.d, grants permissions and points the app at a new root.
 * recording then writes WAVs with their hidden work folders and index entries, and the activity is
 * started and awaited until three rows show. After each test, the activity is destroyed and its
 * static instance fields are cleared. The static helpers are package-visible, so other classes in
 * this package can call them. Outcomes are polled with await because refreshes, moves and
 * conversions finish asynchronously.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.billingclient.api.y_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.audio.task.WavFiles;
import app.delegate.AppConfigPrefs;
import app.audiolist.FileListFragment;
import app.dialog.BottomMenuDialog;
import app.dialog.FolderPickerDialogFragment;
import app.ui.list.SelectionAdapter;
import app.start.ExternalStorage;
import app.util.DialogUtils;
import app.util.FileUtils;
import library.folders.RecordingIndex;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;
import settings.SettingsHelper;

/** The Files tab from the app's start: two recordings and a folder in the storage root. */
@RunWith(RobolectricTestRunner.class)
public class FilesTabTest {
    /**
     * Kept beside main so teardown and the share test can drive the activity through pause, stop,
     * restart and resume.
     */
    private ActivityController<MainActivity3_> controller;
    private MainActivity3_ main;
    /**
     * The root freshStorage returned for this test; disk assertions look under it.
     */
    private File root;

    @Before
    public void startWithTwoRecordingsAndAFolder() throws Exception {
        root = freshStorage();
        // The folder plus two recordings make three rows. Recordings are listed by name without
        // extension.
        assertTrue(new File(root, "Interviews").mkdirs());
        recording(root, "alpha.wav", 2.0);
        recording(root, "beta.wav", 1.0);
        controller = Robolectric.buildActivity(MainActivity3_.class).setup();
        main = controller.get();
        // Three names confirm the Files list has loaded before any test acts on it.
        await(() -> names(main.localFragment).size() == 3);
    }

    /** An unpaid user's app with all permissions granted and a fresh storage root, which it returns. */
    static File freshStorage() {
        // y_2.d is static, so it is reset for every test that calls this helper.
        y_2.d = false;
        ExternalStorage.mount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // a fresh storage folder for each test
        String storage = new File(Environment.getExternalStorageDirectory(), "Rec" + System.nanoTime()).getPath();
        // The new path is written to the preferences before SettingsHelper.applyAll. The returned
        // root is read back from SettingsHelper, so it is the folder the app uses.
        new AppConfigPrefs(RuntimeEnvironment.getApplication()).appRootPath().put(storage);
        SettingsHelper.applyAll();
        return new File(SettingsHelper.getRootPath());
    }

    @After
    public void closeTheMainScreen() {
        controller.pause().stop().destroy();
        // no later test's editor reports back to this closed screen
        BaseFragmentControllerActivity.instance = null;
        MainActivity3.instance2 = null;
    }

    /** A recording as the recorder leaves it: the audio, its hidden work folder and its Audio.plist. */
    static File recording(File dir, String name, double seconds) throws Exception {
        // Constant samples at 8000 per second, so the length follows the seconds given: alpha runs
        // 2.0 s and beta 1.0 s, making alpha the larger file.
        File file = WavFiles.write(new File(dir, name), 8000, seconds, t -> 0.2f);
        FileUtils.prepareDirectory(FileUtils.getHiddenCurrentPath(file.getPath()), false);
        Audio audio = new Audio(file.getPath());
        // The current time serves as both id and creation time. The 5 ms sleep after saving makes
        // the next recording's id and time later, which the date sort below depends on.
        audio.setId(System.currentTimeMillis());
        audio.setCreated(audio.getId());
        RecordingIndex.saveAudio(audio);
        Thread.sleep(5);
        return file;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds, each advancing the main looper clock 25 ms and sleeping 25 ms of real
        // time, about 5 seconds. Delayed posts and background threads both progress.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> names(FileListFragment fragment) {
        List<String> names = new ArrayList<>();
        // An adapter not yet created gives an empty list rather than an error, so await can poll
        // before the first load.
        if (fragment.listAdapter != null) {
            // The loop reads a copy of the items rather than the adapter's own list.
            for (ListItem item : new ArrayList<>(fragment.listAdapter.items)) {
                names.add(item.getName());
            }
        }
        return names;
    }

    static int position(FileListFragment fragment, String name) {
        // Returns -1 when the name is not listed.
        return names(fragment).indexOf(name);
    }

    /** Picks row index of the bottom menu dialog now showing. */
    private void pickMenu(int index) {
        pickMenu(main, index);
    }

    static void pickMenu(FragmentActivity main, int index) {
        // Idling first lets a menu shown by the previous click attach to the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        assertNotNull("a bottom menu is showing", dialog);
        ((BottomMenuDialog) dialog).listener.onItemSelected(index);
        ((BottomMenuDialog) dialog).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void layoutList(FileListFragment fragment) {
        View list = fragment.recyclerView;
        // Measuring and laying out at a fixed 1080x1920 makes the RecyclerView bind rows, which
        // findViewHolderForAdapterPosition needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void listsTheRootThenAddsAFolderUntilTheFreeCountIsUsed() throws Exception {
        assertTrue(names(main.localFragment).containsAll(List.of("Interviews", "alpha", "beta")));
        // Each free round opens the add menu with rightImage, picks row 0, names the folder in the
        // shared dialog and confirms. The round after the add_folder_count resource's count starts
        // the subscription screen instead.
        int free = main.getResources().getInteger(R.integer.add_folder_count);
        for (int i = 1; i <= free; i++) {
            main.rightImage.performClick();
            pickMenu(0);
            EditText edit = DialogUtils.sharedDialog.findViewById(R.id.edit);
            edit.setText("New " + i);
            DialogUtils.sharedDialog.findViewById(R.id.btn_sure).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(new File(root, "New " + i).isDirectory());
            final String name = "New " + i;
            await(() -> names(main.localFragment).contains(name));
            assertTrue(names(main.localFragment).contains(name));
        }
        main.rightImage.performClick();
        pickMenu(0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
    }

    /** The row's view holder, laid out on a 1080x1920 screen. */
    static SelectionAdapter.AudioViewHolder row(FileListFragment fragment, String name) {
        layoutList(fragment);
        int position = position(fragment, name);
        assertTrue(name + " listed in " + names(fragment), position >= 0);
        // Only rows inside the 1920-pixel height are bound, so a row far down the list would come
        // back null.
        return (SelectionAdapter.AudioViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static List<String> diskNames(File dir) {
        List<String> names = new ArrayList<>();
        for (String name : dir.list()) {
            // Names starting with a dot, such as hidden work folders, are left out.
            if (!name.startsWith(".")) {
                names.add(name);
            }
        }
        return names;
    }

    @Test
    public void renamedMovedAndSortedRecordingsShowInTheirNewPlaceAndName() throws Exception {
        LocalFragment files = main.localFragment;
        // rename from the row's slide menu
        SelectionAdapter.AudioViewHolder holder = row(files, "alpha");
        // The rename button shows an inline editor. Done on it renames the file on disk, keeps the
        // hidden work folder with the new name, and refreshes the row.
        holder.renameButton.performClick();
        await(() -> holder.nameEdit.getVisibility() == View.VISIBLE);
        holder.nameEdit.setText("able");
        holder.nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> names(files).contains("able"));
        assertTrue(new File(root, "able.wav").isFile());
        assertFalse(new File(root, "alpha.wav").exists());
        assertTrue(new File(FileUtils.getHiddenPath(new File(root, "able.wav").getPath())).isDirectory());

        // sort: size descending, date descending, name ascending (folders stay first)
        String[] orders = {"able,beta", "beta,able", "able,beta"};
        // Sort menu rows 2, 0 and 1 give the three orders. able (renamed alpha) runs 2 s and beta
        // 1 s, so size descending puts able first. Date descending puts beta, the later recording,
        // first, and name ascending puts able first.
        int[] menuRows = {2, 0, 1};
        for (int k = 0; k < orders.length; k++) {
            LocalFragment.showSortMenu(files);
            pickMenu(menuRows[k]);
            // Interviews heads every expected order because folders are listed first.
            List<String> expected = new ArrayList<>(List.of("Interviews"));
            expected.addAll(List.of(orders[k].split(",")));
            await(() -> names(files).equals(expected));
            assertEquals(expected, names(files));
        }

        // move into the folder: Edit, check the row, More -> Move to, open Interviews, pick
        checkThenMore(files, 5, "able");
        pickInterviews();
        await(() -> !names(files).contains("able"));
        assertEquals(List.of("able.wav"), diskNames(new File(root, "Interviews")));
        assertEquals(List.of("Interviews", "beta"), names(files));
    }

    /** Edit, check the rows in the order given, then pick row menuRow of More. */
    private void checkThenMore(FileListFragment list, int menuRow, String... rows) {
        // rightText toggles Edit mode, a click on infoLayout checks a row, and btnMore opens the
        // More menu.
        main.rightText.performClick();
        for (String name : rows) {
            row(list, name).infoLayout.performClick();
        }
        list.btnMore.performClick();
        pickMenu(menuRow);
    }

    @Test
    public void rowMenusDuplicateAndSaveToTheAlbumAsTheyAreNamed() throws Exception {
        LocalFragment files = main.localFragment;
        main.rightText.performClick(); // Edit, check beta, More
        row(files, "beta").infoLayout.performClick();
        files.btnMore.performClick();
        // The More menu for one checked recording, indexed from 0, so Duplicate is row 4 and Move
        // to row 5. With two rows checked, other tests pick row 2 for Move to and 3 for Delete.
        assertEquals(List.of("Save to Album", "Convert format", "Set as ringtone", "Rename", "Duplicate", "Move to", "Delete"), menuItems());
        pickMenu(4);
        await(() -> names(files).contains("beta_copy"));
        assertTrue(new File(root, "beta_copy.wav").isFile());
        // Duplicating beta adds beta_copy.wav and one row, giving four.
        assertEquals(4, names(files).size());
        main.rightText.performClick(); // Done

        // The Movies folder is not part of the fresh root, so an old alpha.mp4 is removed first;
        // otherwise the wait below could pass without this save.
        File mp4 = new File(FileUtils.getMoviesDir(), "alpha.mp4");
        mp4.delete();
        row(files, "alpha").moreButton.performClick();
        // The row's own more button gives a shorter menu, in which Save to Album is row 0 and
        // Duplicate row 3.
        assertEquals(List.of("Save to Album", "Put back", "Information", "Duplicate"), menuItems());
        pickMenu(0); // Save to Album, as the Files More menu saves
        // The save is awaited until the MP4 exists and the RoundProgressDialog_saveToAlbum
        // progress has closed.
        await(() -> mp4.isFile() && main.getSupportFragmentManager().findFragmentByTag("RoundProgressDialog_saveToAlbum") == null);
        assertTrue(mp4.isFile());
        assertNull(shadowOf(main).getNextStartedActivity()); // no player
        row(files, "alpha").moreButton.performClick();
        pickMenu(3); // Duplicate
        await(() -> names(files).contains("alpha_copy"));
        assertTrue(new File(root, "alpha_copy.wav").isFile());
    }

    private List<String> menuItems() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idles first so the menu opened by the last click is attached before its labels are read.
        return ((BottomMenuDialog) main.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog")).items;
    }

    /** In the folder picker now showing: open Interviews and pick it. */
    private void pickInterviews() throws InterruptedException {
        FolderPickerDialogFragment picker = (FolderPickerDialogFragment)
                main.getSupportFragmentManager().findFragmentByTag("FolderPickerDialog");
        // The picker fills its list asynchronously. Waiting for a second stack level with its
        // folder set ensures Interviews is open before btnPickOnFolder is pressed.
        await(() -> picker.currentFragment != null && names(picker.currentFragment).contains("Interviews"));
        picker.currentFragment.onItemClick(position(picker.currentFragment, "Interviews"));
        await(() -> picker.fragmentStack.size() == 2 && picker.currentFragment.parentFolder != null);
        picker.getView().findViewById(R.id.btnPickOnFolder).performClick();
    }

    @Test
    public void recordingsCheckedTopToBottomMoveTogetherAndGoToTheTrashTogether() throws Exception {
        LocalFragment files = main.localFragment;
        // Rows 1 and 2 hold the two recordings, below Interviews at 0, taken in the order shown.
        List<String> rows = names(files).subList(1, 3); // top to bottom, under the folder
        checkThenMore(files, 2, rows.toArray(new String[0])); // More -> Move to
        pickInterviews();
        await(() -> names(files).equals(List.of("Interviews")));
        assertEquals(List.of("Interviews"), names(files));
        main.rightText.performClick(); // Done
        // the lists refresh once the move's row animation is over, before the user opens the folder
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(files.animDuration));
        File interviews = new File(root, "Interviews");
        // Compared as sets because File.list gives no order.
        assertEquals(Set.of("alpha.wav", "beta.wav"), Set.copyOf(diskNames(interviews)));

        // Row 0 is the folder. Opening it makes currentFragment2 a different list fragment,
        // awaited until it lists both recordings.
        files.onItemClick(0); // open the folder: it lists both
        await(() -> main.currentFragment2 != files && names(main.currentFragment2).size() == 2);
        FileListFragment folder = main.currentFragment2;
        assertEquals(Set.of("alpha", "beta"), Set.copyOf(names(folder)));
        checkThenMore(folder, 3, names(folder).toArray(new String[0])); // More -> Delete
        await(() -> names(folder).isEmpty() && diskNames(interviews).isEmpty());
        assertTrue(names(folder).isEmpty());
        assertTrue(diskNames(interviews).isEmpty());
        // The two deleted recordings end up in the waste folder rather than being removed from
        // disk.
        assertEquals(2, diskNames(new File(SettingsHelper.getWastePath())).size());
    }

    @Test
    public void aConvertedRecordingIsListedOnceOnTheFilesAndMomentsTabs() throws Exception {
        LocalFragment files = main.localFragment;
        checkThenMore(files, 1, "beta"); // More -> Convert format
        pickMenu(1); // MP3 (after M4A)
        // the progress closes once the new file's waveform is made and the list refreshed
        await(() -> names(files).size() > 3 && main.getSupportFragmentManager().findFragmentByTag("RoundProgressDialog_convertTo") == null);
        assertTrue(new File(root, "beta.mp3").isFile());
        assertEquals(4, names(files).size()); // Interviews, alpha, beta.wav, beta.mp3
        // The Moments tab lists three audios, alpha, beta.wav and the new beta.mp3, each once.
        main.selectTab(MainActivity3.momentTabIndex);
        await(() -> main.momentFragment.headers.size() > 0);
        assertEquals(3, main.momentFragment.visibleAudios.size());
    }

    @Test
    public void trashedRecordingShowsOnTheTrashTabRestoresAndIsDeletedForGood() throws Exception {
        LocalFragment files = main.localFragment;
        // The delete button, confirmed with menu row 0, moves beta out of the root and drops its
        // row.
        row(files, "beta").deleteButton.performClick();
        pickMenu(0);
        await(() -> !new File(root, "beta.wav").exists() && !names(files).contains("beta"));
        assertFalse(new File(root, "beta.wav").exists());
        assertFalse(names(files).contains("beta"));

        // calendarFragment is the list the Trash tab click shows; it must list beta while the
        // waste folder holds one entry.
        FileListFragment trash = main.calendarFragment;
        main.tabImages[MainActivity3.wasteTabIndex].performClick();
        await(() -> names(trash).contains("beta"));
        assertTrue(names(trash).contains("beta"));
        File waste = new File(SettingsHelper.getWastePath());
        assertEquals(1, diskNames(waste).size());

        // put back
        row(trash, "beta").putBackText.performClick();
        // Put back restores beta.wav to the root, removes its trash row and empties the waste
        // folder.
        await(() -> new File(root, "beta.wav").isFile() && !names(trash).contains("beta"));
        assertTrue(new File(root, "beta.wav").isFile());
        assertTrue(diskNames(waste).isEmpty());

        // trash again, then delete for good from the Trash tab
        main.tabImages[MainActivity3.localTabIndex].performClick();
        await(() -> names(files).contains("beta"));
        row(files, "beta").deleteButton.performClick();
        pickMenu(0);
        await(() -> !new File(root, "beta.wav").exists());
        main.tabImages[MainActivity3.wasteTabIndex].performClick();
        await(() -> names(trash).contains("beta"));
        // The deleteText button, confirmed with menu row 0, empties the waste folder without
        // restoring the file to the root.
        row(trash, "beta").deleteText.performClick();
        pickMenu(0);
        await(() -> diskNames(waste).isEmpty());
        assertTrue(diskNames(waste).isEmpty());
        assertFalse(new File(root, "beta.wav").exists());
    }

    @Test
    public void searchKeepsTheMatchingRecordings() throws Exception {
        LocalFragment files = main.localFragment;
        // Typing "bet" hides alpha and keeps beta; clearing the text brings alpha back. Each
        // change is awaited before asserting.
        files.searchEdit.setText("bet");
        await(() -> !names(files).contains("alpha"));
        assertTrue(names(files).contains("beta"));
        assertFalse(names(files).contains("alpha"));
        files.searchEdit.setText("");
        await(() -> names(files).contains("alpha"));
        assertTrue(names(files).contains("alpha"));
    }

    @Test
    public void sharingSendsTheContentUriAndPastTheFreeCountOpensThePaywall() throws Exception {
        LocalFragment files = main.localFragment;
        // FileProvider keeps its roots from the first test of the JVM; each test has its own storage
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        int free = main.getResources().getInteger(R.integer.share_count);
        // Runs free + 1 rounds. With share_count 3, rounds 0, 1 and 2 return to the app with
        // nothing started. Round 3 still opens the chooser, but on return it starts the
        // subscription screen.
        for (int i = 0; i <= free; i++) {
            row(files, "beta").shareButton.performClick();
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps an ACTION_SEND whose stream is a content URI, not a file path,
            // ending with the recording's file name.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
            assertEquals("content", uri.getScheme());
            assertTrue(uri.getPath().endsWith("/beta.wav"));
            // the share sheet covers the app, then the user comes back
            controller.pause().stop();
            controller.restart().start().resume();
            shadowOf(Looper.getMainLooper()).idle();
            // The paywall is checked only after the resume, when the user is back from the share
            // sheet.
            Intent next = shadowOf(main).getNextStartedActivity();
            if (i < free) {
                assertEquals(null, next);
            } else {
                assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
            }
        }
    }
}
