/*
 * Lists alert recordings. copyItemsToDisplay reads every audio that is not deleted and has IsAlert
 * set, newest AddTime first, into audios before the superclass builds the display. onListUpdated
 * groups the visible audios under the txt_completed or txt_scheduled label. Each group is keyed by
 * the adapter index where it starts and handed to itemDivider.
 */
package app.audiolist;

import android.content.Intent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import database.AppDatabase;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.AudioDao;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.service.LongRunningService;

@Deprecated
public class ScheduledListFragment extends FileListFragment {

    @Override
    public void copyItemsToDisplay() {
        AppDatabase.getInstance().audioDao.detachAll();//清空一级缓存
        // audios is emptied before the query results are added, so repeated refreshes do not
        // duplicate rows.
        audios.clear();
        org.greenrobot.greendao.query.QueryBuilder<Audio> queryBuilder = AppDatabase.getInstance().audioDao.queryBuilder();
        queryBuilder.where(AudioDao.Properties.IsDeleted.eq(Boolean.FALSE), AudioDao.Properties.IsAlert.eq(Boolean.TRUE));
        queryBuilder.orderDesc(AudioDao.Properties.AddTime);
        List<Audio> audioList = queryBuilder.build().list();
        audios.addAll(audioList);
        // Arms the alarms of the pending reminders just read (nothing else starts the service).
        requireContext().startService(new Intent(requireContext(), LongRunningService.class));
        super.copyItemsToDisplay();
    }

    @Override
    public void showCheckMode() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(bottomBar);
        // Hides btnDelete, shows btnMove and re-anchors two sides of btnMore to btnShare and
        // btnMove inside bottomBar. Every view used must already be bound by onViewChanged, or
        // this throws NullPointerException.
        constraintSet.setVisibility(btnDelete.getId(), View.GONE);
        constraintSet.setVisibility(btnMove.getId(), View.VISIBLE);
        constraintSet.connect(btnMore.getId(), 6, btnShare.getId(), 7);
        constraintSet.connect(btnMore.getId(), 7, btnMove.getId(), 6);
        constraintSet.applyTo(bottomBar);
        bottomBar.setVisibility(View.VISIBLE);

        super.showCheckMode();
    }

    @Override
    public void onListUpdated() {
        Map<String, Header> map = new HashMap<>();
        List<Header> headerList = new ArrayList<>();
        for (Audio audio : visibleAudios) {
            String headDay = audio.isAlertComplete ? getString(R.string.txt_completed) : getString(R.string.txt_scheduled);

            if (map.get(headDay) == null) {
                Header header = new Header();
                header.audioDay = headDay;
                header.audios = new ArrayList<>();
                map.put(headDay, header);

                headerList.add(header);
            }
            map.get(headDay).audioNum++;
            map.get(headDay).audioSize += audio.fileSize;
        }
        // Headers are keyed by the index of their first row, in first-seen order. Visible audios
        // [scheduled, scheduled, completed] give the scheduled header at 0 and the completed one
        // at 2. The offsets assume audios sharing a label are adjacent.
        int index = 0;
        headers.clear();
        for (Header headerNode : headerList) {
            headers.put(index, headerNode);

            index += headerNode.audioNum;
        }
        itemDivider.setHeaders(headers);
    }
}
