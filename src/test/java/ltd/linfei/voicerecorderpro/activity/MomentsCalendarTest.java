/*
 * Exercises the Moments and Calendar tabs, and MomentActivity_ in the picker mode an editor
 * starts, against two WAV recordings whose modification times lie one day apart. Setup points the
 * app root at a new folder under external storage, reapplies the settings and clears
 * RecordingIndex.scanned. It then writes both files, each with its hidden work folder. Teardown
 * reloads the settings and clears the flag again. Every wait goes through await, which idles the
 * main looper and sleeps until its condition holds or about five seconds pass. It does not fail on
 * timeout; the assertions that follow do.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.task.WavFiles;
import app.delegate.AppConfigPrefs;
import app.start.ExternalStorage;
import app.util.FileUtils;
import library.folders.RecordingIndex;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.view.NewCalendar;
import settings.SettingsHelper;

/**
 * Moments and Calendar tabs from the main screen with recordings made today and yesterday,
 * and MomentActivity_ as the editors' recording picker.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentsCalendarTest {
    /**
     * One day in milliseconds: 24 * 3,600,000 = 86,400,000. The long literal keeps the product in
     * long arithmetic.
     */
    private static final long DAY = 24 * 3600_000L;

    private File today;
    private File yesterday;

    @Before
    public void twoRecordingsOnTwoDays() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ExternalStorage.mount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // a fresh storage folder for each test, scanned afresh as at the app's start
        String storage = new File(Environment.getExternalStorageDirectory(), "Moments" + System.nanoTime()).getPath();
        // The root is written to the preferences before applyAll reads them; the nanoTime suffix
        // gives each test its own folder.
        new AppConfigPrefs(RuntimeEnvironment.getApplication()).appRootPath().put(storage);
        SettingsHelper.applyAll();
        // Reset after the root changes, so the next scan covers the new folder rather than an
        // earlier one.
        RecordingIndex.scanned = false;
        File recordings = new File(SettingsHelper.getRecordingsPath());
        recordings.mkdirs();
        long now = System.currentTimeMillis();
        today = record(recordings, "morning.wav", now);
        // One file at the current time and one 24 hours earlier give the tabs one recording under
        // today and one under yesterday.
        yesterday = record(recordings, "evening.wav", now - DAY);
    }

    @After
    public void forgetTheStorageFolder() {
        SettingsHelper.reload();
        RecordingIndex.scanned = false;
    }

    /** A recording as the recorder leaves it: the file plus its hidden work folder. */
    private static File record(File dir, String name, long when) throws Exception {
        // Half a second of a 440 Hz sine at 8000 Hz is 4000 samples.
        File wav = WavFiles.write(new File(dir, name), 8000, 0.5, t -> (float) Math.sin(2 * Math.PI * 440 * t));
        new File(FileUtils.getHiddenCurrentPath(wav.getPath())).mkdirs();
        // setLastModified returns false when the time cannot be set; without this assertion both
        // files would silently stay on today.
        assertTrue(wav.setLastModified(when));
        return wav;
    }

    /**
     * At most 200 passes of 25 ms, so about five seconds. The final idle runs anything posted
     * during the last sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity3_ mainScreen() throws InterruptedException {
        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        // A non-null parentFolder on the Files fragment is taken as the sign that its first load
        // has finished.
        await(() -> main.localFragment.parentFolder != null);
        return main;
    }

    private static List<String> paths(List<Audio> audios) {
        List<String> paths = new ArrayList<>();
        for (Audio audio : audios) {
            paths.add(audio.getPath());
        }
        return paths;
    }

    @Test
    public void momentsTabGroupsTheRecordingsByDay() throws Exception {
        MainActivity3_ main = mainScreen();
        main.selectTab(MainActivity3.momentTabIndex);
        await(() -> main.momentFragment.headers.size() == 2);

        assertTrue(paths(main.momentFragment.visibleAudios).containsAll(List.of(today.getPath(), yesterday.getPath())));
        Header first = main.momentFragment.headers.get(0);
        // The second header is looked up at index first.audioNum; with one recording under today,
        // that is index 1.
        Header second = main.momentFragment.headers.get(first.audioNum);
        assertEquals(main.getString(R.string.txt_today), first.audioDay);
        assertEquals(main.getString(R.string.txt_yesterday), second.audioDay);
        assertEquals(1, first.audioNum);
        assertEquals(1, second.audioNum);
    }

    @Test
    public void calendarTabMarksBothDaysAndATapOpensThatDay() throws Exception {
        MainActivity3_ main = mainScreen();
        main.selectTab(MainActivity3.calendarTabIndex);
        await(() -> main.settingsFragment.groupAdapter != null && !main.settingsFragment.monthGroups.isEmpty());
        View list = main.settingsFragment.recyclerView;
        // A 4000-pixel height gives room for the month rows, so both are created when yesterday
        // falls in the previous month.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // every day cell shown with a count, over the month rows (yesterday may fall in last month)
        List<View> marked = new ArrayList<>();
        List<DateModule> markedDays = new ArrayList<>();
        for (int row = 0; row < ((ViewGroup) list).getChildCount(); row++) {
            NewCalendar calendar = ((ViewGroup) list).getChildAt(row).findViewById(R.id.newCalendar);
            ListAdapter days = calendar.calendarGrid.getAdapter();
            for (int i = 0; i < days.getCount(); i++) {
                // Passing null as the convertView makes the adapter build a fresh cell, whose
                // visible count view marks a day that has recordings.
                View cell = days.getView(i, null, calendar.calendarGrid);
                if (cell.findViewById(R.id.itemNum).getVisibility() == View.VISIBLE) {
                    marked.add(cell);
                    markedDays.add((DateModule) days.getItem(i));
                }
            }
        }
        // Exactly two marked cells, one per recording day, whether they fall in one month row or
        // two.
        assertEquals(2, marked.size());

        // The first marked cell and the DateModule at the same index belong together, so its audio
        // list is the expected content of the opened screen.
        marked.get(0).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentActivity_.class.getName(), opened.getComponent().getClassName());
        // Built from the started intent, so the new screen receives the tapped day's extras.
        MomentActivity_ moment = Robolectric.buildActivity(MomentActivity_.class, opened).setup().get();
        await(() -> !moment.currentFragment2.visibleAudios.isEmpty());

        assertEquals(paths(markedDays.get(0).getAudioList()), paths(moment.currentFragment2.visibleAudios));
        assertEquals(1, moment.currentFragment2.visibleAudios.size());
    }

    @Test
    public void pickModeReturnsTheChosenRecordingToTheEditor() throws Exception {
        Audio source = new Audio(today.getPath());
        source.setName("morning");
        source.setFormat("WAV");
        // The editor is opened on today's recording, and choosing position 0 from its pick
        // listener starts the picker for a result.
        Intent editorIntent = new Intent(RuntimeEnvironment.getApplication(), AudioMixActivity_.class).putExtra("audio", source);
        AudioMixActivity_ editor = Robolectric.buildActivity(AudioMixActivity_.class, editorIntent).setup().get();
        new AudioMixPickListener(editor).onItemSelected(0);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // 86 is the request code the editor used; the same code is handed back to onActivityResult
        // below.
        assertEquals(86, pick.requestCode);

        MomentActivity_ picker = Robolectric.buildActivity(MomentActivity_.class, pick.intent).setup().get();
        // At least two items stand for both recordings; the list may also hold non-audio items,
        // which is why the loop checks isAudio.
        await(() -> picker.currentFragment2.listAdapter.getItemCount() >= 2);
        int row = -1;
        // The last matching item wins; row stays -1 if yesterday's file is not listed.
        for (int i = 0; i < picker.currentFragment2.listAdapter.items.size(); i++) {
            if (picker.currentFragment2.listAdapter.items.get(i).isAudio()
                    && yesterday.getPath().equals(picker.currentFragment2.listAdapter.items.get(i).getPath())) {
                row = i;
            }
        }
        picker.currentFragment2.onItemClick(row);

        // In pick mode the click finishes the picker with RESULT_OK and puts the chosen Audio into
        // the "audio" extra.
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Audio chosen = (Audio) shadowOf(picker).getResultIntent().getSerializableExtra("audio");
        assertEquals(yesterday.getPath(), chosen.getPath());
        // Results between separately built activities are passed by hand here; after the result,
        // mixPath must name an existing file.
        editor.onActivityResult(86, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(new File(editor.mixPath).isFile());
    }
}
