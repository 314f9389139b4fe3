/*
 * Lists recordings across all folders, or only those of one DateModule when it is set, grouped
 * under day headers such as today, yesterday, a weekday or a week ago. In blocked mode the list is
 * checkable, and tapping an audio returns it to the calling activity as a result. Added and
 * removed audios are mirrored into RecordingIndex's index-aligned allAudios and audioIdList, the
 * cached folder of the file's parent directory, the dateModule list and the parent folder totals.
 */
package ltd.linfei.voicerecorderpro.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import settings.SettingsHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.audiolist.FileListFragment;
import app.audiolist.MomentAudioMenuCallback;
import app.audiolist.MomentMenuCallback;

import app.dialog.BottomMenuDialog;

import app.util.AppConstants;
import app.util.TimeFormatter;
import app.util.UnitUtils;

import library.folders.RecordingIndex;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.activity.MomentActivity;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.module.ListItem;

public class MomentFragment extends FileListFragment {

    public static final int NONE = 0;

    public DateModule dateModule;

    @Override
    public void sortLists() {
        // After the inherited sort, audioIdList is rebuilt in allAudios order so that index i of
        // both lists names the same audio for the lastIndexOf lookups below.
        super.sortLists();

        List<Folder> folders = RecordingIndex.allFolders;
        int debug = AppConstants.DEBUG;

        RecordingIndex.audioIdList.clear();
        for (Audio audio : RecordingIndex.allAudios) {
            RecordingIndex.audioIdList.add(audio.getId());
        }
    }

    @Override
    public void copyItemsToDisplay() {
        audios.clear();
        // With a dateModule only its audios are shown. Otherwise the index is scanned once, if not
        // yet scanned, and every known audio is shown.
        if (UnitUtils.isNotNull(dateModule)) {
            audios.addAll(dateModule.getAudioList());
        } else {
            if (!RecordingIndex.scanned) {
                RecordingIndex.reload();
            }
            audios.addAll(RecordingIndex.allAudios);
        }
        // Rows are checkable exactly when the fragment is in blocked mode.
        listAdapter.checkable = blocked;
        super.copyItemsToDisplay();
    }

    @Override
    public void onItemClick(int n) {
        if (blocked) {
            ListItem item = listAdapter.items.get(n);

            if (!item.isAudio()) {
                // do nothing
            } else {
                Audio audio = item.toAudio();
                Intent intent = new Intent();
                intent.putExtra("audio", audio);
                requireActivity().setResult(Activity.RESULT_OK, intent);
                requireActivity().finish();
            }
        } else {
            super.onItemClick(n);
        }
    }

    @Override
    public void onItemAdded(int n, ListItem item) {
        if (item.isAudio()) {
            Audio audio = item.toAudio();
            // Inserting at the same index n in both lists keeps them aligned.
            RecordingIndex.allAudios.add(n, audio);
            RecordingIndex.audioIdList.add(n, audio.getId());

            // The dateModule list is changed only while the fragment is attached to a
            // MomentActivity.
            if (isAdded() && requireActivity() instanceof MomentActivity) {
                if (UnitUtils.isNotNull(dateModule)) {
                    dateModule.getAudioList().add(n, audio);
                }
            }

            File file = new File(audio.getPath());
            // The folder is looked up by the parent directory path: an audio at /a/b/c.m4a uses
            // the cached folder for /a/b.
            Folder folder = RecordingIndex.getCachedFolder(file.getParent());
            folder.audios.add(audio);
            // Parent totals grow by a count of 1 plus the audio's size.
            updateParentFolders(folder.getPath(), SettingsHelper.getUpdateTime(), 1, audio.getSize());
            persistAudio(audio);
        }
    }

    @Override
    public void onItemPrepared(ListItem item) {
        if (item.isAudio()) {
            Audio audio = item.toAudio();
            int pos = RecordingIndex.audioIdList.lastIndexOf(audio.getId());
            if (pos != -1) {
                RecordingIndex.allAudios.remove(pos);
                RecordingIndex.audioIdList.remove(pos);
            }

            File file = new File(audio.getPath());
            Folder folder = RecordingIndex.getCachedFolder(file.getParent());
            folder.audios.remove(audio);
            updateParentFolders(folder.getPath(), SettingsHelper.getUpdateTime(), -audio.getNum(), -audio.getSize());
        }
    }

    @Override
    public void onItemCollected(ListItem item) {
        if (item.isAudio()) {
            Audio audio = item.toAudio();
            if (requireActivity() instanceof MomentActivity) {
                if (UnitUtils.isNotNull(dateModule)) {
                    int debug = AppConstants.DEBUG;
                    dateModule.getAudioList().remove(audio);
                }
            }
        }
    }

    @Override
    public void showCheckMode() {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(bottomBar);
        cs.setVisibility(btnDelete.getId(), View.GONE);
        cs.setVisibility(btnMove.getId(), View.GONE);
        cs.clear(R.id.imgMore, ConstraintSet.START);
        cs.connect(btnMore.getId(), ConstraintSet.END, NONE, ConstraintSet.END,
                ((ConstraintLayout.LayoutParams) btnDelete.getLayoutParams()).getMarginEnd());
        cs.applyTo(bottomBar);
        bottomBar.setVisibility(View.VISIBLE);
        super.showCheckMode();
    }

    @Override
    public void onListRefreshed() {
        List<String> selectedIds = listAdapter.selectedPositions;

        String[] items = new String[NONE];
        BottomMenuDialog.OnItemClickListener listener = null;
        // An empty selection shows no menu. A single non-audio item leaves items empty with a null
        // listener. Two or more selected items always get the multi-audio menu.
        if (selectedIds.isEmpty()) {
            return;
        } else if (selectedIds.size() == 1) {
            int n = Integer.parseInt(selectedIds.get(NONE));
            ListItem item = listAdapter.getItem(n);
            if (item.isAudio()) {
                Audio audio = item.toAudio();
                items = loadStringArray(R.array.menu_bottom_more_moment_audio_1);
                items[0] = String.format(getString(R.string.txt_save_to), getString(R.string.txt_album));
                listener = new MomentAudioMenuCallback(this, audio, n);
            }
        } else {
            items = loadStringArray(R.array.menu_bottom_more_moment_audio_n);
            items[0] = String.format(getString(R.string.txt_save_to), getString(R.string.txt_album));

            List<Audio> audios = listAdapter.selectedAudios;
            listener = new MomentMenuCallback(this, audios, selectedIds);
        }

        ((BaseBottomMenuActivity) requireActivity()).showBottomMenu("", items, listener);
    }

    @Override
    public void onListUpdated() {
        // Groups visibleAudios by day label in the order each label first appears. Header
        // positions are running sums of the counts: 3 today and 2 yesterday give headers at 0 and
        // 3. This places them correctly only when audios with the same label are adjacent.
        Map<String, Header> divider = new HashMap<>();
        List<Header> dayHeaders = new ArrayList<>();

        // 列表按天分组
        for (Audio audio : visibleAudios) {
            Date date = new Date(audio.getCreated());
            SimpleDateFormat format = TimeFormatter.recordNameFormat;
            // Shifting by the zone offset in force at each time, daylight saving included, turns
            // times into local day numbers. For example, with an offset of +8 h, 23:30 local time
            // yesterday gives days = -1.
            long now = System.currentTimeMillis();
            long today = (now + Calendar.getInstance().getTimeZone().getOffset(now)) / 86400000L;
            int days = (int) ((date.getTime() + Calendar.getInstance().getTimeZone().getOffset(date.getTime())) / 86400000L - today);
            int dayRes;
            // Day offsets -2, -1 and 0 get named labels. Values from -6 to -3, and any future
            // date, fall to a weekday name; -7 and older read as a week ago.
            if (days == -2) {
                dayRes = R.string.txt_the_day_before_yesterday;
            } else if (days == -1) {
                dayRes = R.string.txt_yesterday;
            } else if (days == 0) {
                dayRes = R.string.txt_today;
            } else if (days > -7) {
                // The calendar uses the default time zone, so the weekday is the local one; index
                // 0 of the table is never read because DAY_OF_WEEK runs from 1 to 7.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // 按 Calendar.DAY_OF_WEEK 取值，星期日为 1
                dayRes = new int[]{-1, R.string.txt_sunday, R.string.txt_monday,
                        R.string.txt_tuesday, R.string.txt_wednesday, R.string.txt_thursday,
                        R.string.txt_friday, R.string.txt_saturday}[calendar.get(Calendar.DAY_OF_WEEK)];
            } else {
                dayRes = R.string.txt_a_week_ago;
            }
            // Headers are keyed by the localized label text, so every audio with the same label
            // joins one group.
            String dateStr1 = MyApplication.instance.getString(dayRes);
            Header header1 = divider.get(dateStr1);
            if (header1 == null) {
                header1 = new Header();
                header1.audioDay = dateStr1;
                header1.audios = new ArrayList<>();
                divider.put(dateStr1, header1);
                dayHeaders.add(header1);
            }
            header1.audioNum++;
            header1.audioSize += audio.getSize();
        }

        headers.clear();
        int i = 0;
        for (Header header1 : dayHeaders) {
            headers.put(i, header1);
            i += header1.audioNum;
        }
        itemDivider.setHeaders(headers);
    }
}
