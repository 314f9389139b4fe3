/*
 * Handles a tap on a playlist row's play icon in mode 1. An open or just-closed swipe takes the
 * tap. Otherwise the row becomes the highlighted one, and the activity either refreshes its play
 * buttons or skips to the row.
 */
package app.ui.list;

import android.view.View;

import callbacks.PlayListItemCallback;

import java.util.ArrayList;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.PlayListActivity2;
import app.util.AppConstants;

/**
 * 列表项播放图标的点击事件监听器
 */
public final class ItemPlayClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final PlaylistAdapter.ViewHolder holder;

    public ItemPlayClickListener(PlaylistAdapter adapter, PlaylistAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Any mode other than 1 ignores the tap.
        if (adapter.mode != 1) {
            return;
        }
        holder.getAdapterPosition();
        int flag = AppConstants.flag;
        // A lastSwipedHolder that is still set means a swipe just ended; the tap only clears it,
        // so a second tap is needed to play.
        if (adapter.lastSwipedHolder != null) {
            adapter.lastSwipedHolder = null;
            return;
        }
        // Tapping the row whose swipe is open closes the swipe instead of playing.
        if (holder == adapter.swipedHolder) {
            adapter.closeSwipe();
            adapter.lastSwipedHolder = null;
            return;
        }
        adapter.playingAudioId = adapter.audioIds.get(holder.getAdapterPosition());
        // The previous row's background and play icon are reset before this row takes its place.
        if (adapter.selectedHolder != null) {
            adapter.selectedHolder.contentLayout.setBackgroundResource(R.drawable.bg_list_item);
            adapter.selectedHolder.playPauseIcon.setImageResource(R.drawable.ic_list_play_red);
        }
        adapter.selectedHolder = holder;
        int adapterPosition = holder.getAdapterPosition();
        PlayListItemCallback itemCallback = (PlayListItemCallback) adapter.callback;
        PlayListActivity2 activity = itemCallback.activity;
        ArrayList<Long> playlistIds = activity.audioIds;
        // indexOf gives -1 when the current track's id is not in the list.
        int currentIndex = playlistIds.indexOf(activity.audio.getId());
        if (adapterPosition == currentIndex) {
            itemCallback.activity.updatePlayButtons();
        } else {
            PlayListActivity2 playActivity = itemCallback.activity;
            playActivity.switchedByUser = true;
            // The skip count is the signed distance, for example row 5 with the current track at 2
            // skips 3, and row 0 skips -2.
            playActivity.skipTracks(adapterPosition - currentIndex, true);
        }
    }

}
