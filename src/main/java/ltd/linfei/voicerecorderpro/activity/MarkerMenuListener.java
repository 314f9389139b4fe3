/*
 * Acts on the three-item popup that WaveScrollListener shows for a marker, picking the action by
 * index: 0 renames the marker, 1 jumps to it and plays, and 2 deletes it. The jump is queued as a
 * MarkerSeekHandler, so a playing player is paused first and the seek runs when PAUSE arrives;
 * otherwise the seek runs at once and playback starts. Deleting removes the marker from the scroll
 * view and the activity list, saves the list under the audio path and redraws.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Looper;

import app.plist.PlistStore;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;

import app.dialog.DialogBuilder;
import dialog.ListPopup;

import app.audio.state.PlayState;

class MarkerMenuListener implements ListPopup.OnItemClickListener {

    final WaveScrollListener listener;

    final Marker marker;

    public MarkerMenuListener(WaveScrollListener listener, Marker marker) {
        this.listener = listener;
        this.marker = marker;
    }

    @Override
    public void onItemClick(String itemName, int index) {
        if (index == 0) {
            DialogBuilder.Builder builder = new DialogBuilder.Builder();
            builder.title = listener.activity.getString(R.string.txt_rename);
            builder.hint = listener.activity.getString(R.string.txt_name);
            builder.inputType = 1;
            builder.text = marker.name;
            builder.listener = new MarkerRenameListener(this);
            DialogBuilder d = builder.build();
            d.show(listener.activity.getSupportFragmentManager(), "InputDialog");
        } else if (index == 1) {
            // 播放
            listener.activity.pendingActionHandler = new MarkerSeekHandler(this, Looper.getMainLooper());
            if (listener.activity.player.state == PlayState.PLAYING) {
                listener.activity.pauseForAction();
            } else {
                listener.activity.runPendingAction();
                listener.activity.startPlay();
            }
        } else if (index == 2) {
            // 删除
            WaveHorizontalScrollView view = listener.activity.waveScrollView;
            // ensureContainer runs before the container is touched so that the marker view can be
            // removed from it.
            view.ensureContainer();
            view.container.removeView(marker.view);
            view.markers.remove(marker);
            // The marker must leave both lists; the saved list comes from the activity's copy.
            listener.activity.markers.remove(marker);
            PlistStore.saveMarkers(listener.activity.audio.getPath(), listener.activity.markers);
            listener.activity.refreshWave();
        }
    }

    @Override
    public void dismiss() {

    }
}
