/*
 * Shows recordings grouped by month in a one-column grid. reloadMonthGroups copies the recording
 * index's audios into the fragment's lists, buckets them by formatted creation month, sorts the
 * buckets newest first, then creates the MonthGroupAdapter or tells it to redraw. initViews
 * triggers the first load, and monthGroups, the list handed to the adapter, is cleared and
 * refilled in place.
 */
package app.audiolist;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.ui.list.MonthGroupAdapter;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.module.DateModule;
import library.folders.RecordingIndex;
import app.util.TimeFormatUtils;
import app.util.UnitUtils;

public class MonthGroupedListFragment extends FileListFragment {

    public static final int NO_SELECTION = 0;

    public MonthGroupAdapter groupAdapter;
    public final List<DateModule> monthGroups = new ArrayList<DateModule>();

    public MonthGroupedListFragment() {
    }

    @Override
    public void onFragmentHidden() {
        // After sorting, position 0 is the newest month.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void refreshData2(boolean rescan) {
        // rescan is not used; until initViews has built the adapter this does nothing.
        MonthGroupAdapter adapter = groupAdapter;
        if (UnitUtils.isNotNull(adapter)) {
            reloadMonthGroups();
        }
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 1));
        reloadMonthGroups();
    }

    public void reloadMonthGroups() {
        int i;
        // isAdded is checked before requireActivity so a detached fragment does not throw; the
        // index reloads only once, and later calls reuse allAudios.
        if (isAdded() && ((BaseActivity)requireActivity()).hasStoragePermission() && !RecordingIndex.scanned) {
            RecordingIndex.reload();
        }
        List<DateModule> dateModules = monthGroups;
        if (!dateModules.isEmpty()) {
            dateModules.clear();
        }
        this.audios.clear();
        this.visibleAudios.clear();
        this.audios.addAll(RecordingIndex.allAudios);
        this.visibleAudios.addAll(this.audios);
        updateEmptyView();

        // Groups the recordings by the month they were created in
        for (i=0;i<visibleAudios.size();i++) {
            visibleAudios.get(i).setAlertFragment(false);
            Date date = new Date(visibleAudios.get(i).getCreated());
            String month = TimeFormatUtils.formatDate(date, TimeFormatUtils.DateFormatPattern.ONLY_MONTH);
            boolean flag = false;
            // A group is created only when no group matches, so each month string matches at most
            // one group, whose date comes from the first audio seen for that month. Two recordings
            // from one month and one from a later month give groups with counts 2 and 1.
            for(int o=0;o < monthGroups.size();o++){
                if(month.equals(TimeFormatUtils.formatDate(monthGroups.get(o).getDate(), TimeFormatUtils.DateFormatPattern.ONLY_MONTH))){
                    monthGroups.get(o).setMonthNumAll(monthGroups.get(o).getMonthNumAll()+1);
                    monthGroups.get(o).getAudioList().add(visibleAudios.get(i));
                    flag = true;
                }
            }
            if(!flag){
                DateModule dateModule =new DateModule();
                dateModule.setDate(new Date(visibleAudios.get(i).getCreated()));
                dateModule.setMonthNumAll(1);
                dateModule.setAudioList(new ArrayList<>());
                dateModule.getAudioList().add(visibleAudios.get(i));
                monthGroups.add(dateModule);
            }
        }
        // After sorting, the later month comes first.
        Collections.sort(monthGroups, DateModuleComparator.INSTANCE);

        MonthGroupAdapter adapter = groupAdapter;
        // The first call creates the adapter and returns; later calls only notify it.
        if (adapter == null) {
            groupAdapter = new MonthGroupAdapter(monthGroups, requireContext());
            recyclerView.setAdapter(groupAdapter);
            return;
        }
        adapter.notifyDataSetChanged();
    }
}
