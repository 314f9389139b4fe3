/*
 * Shows and plays a list of merge snippets, keeping snippets, playlist and audioIds aligned by
 * index. Main-looper handlers react to message codes from the player. On code 2341, loadHandler
 * rebuilds the effect processor and the denoiser for the loaded audio format, reapplies pitch and
 * speed, and starts playback only on the first load. On code 41, the handlers refresh the playing
 * row, and the finish handler picks the next track according to loopMode. removeSnippet deletes
 * one entry from all three lists and moves playback on when the current track is removed.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import effect.PlaybackTimer;
import effect.ProgressDialog2;

import app.audio.AudioInfo;
import app.ui.list.PlaylistAdapter;
import app.util.FileUtils;

import app.audio.state.PlayState;

import ui.list.DragHelper;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public class PlayListActivity2 extends BasePlayerControllerActivity{
    public static final int INIT_MARKER;
    /**
     * Index-aligned with playlist and audioIds; removeSnippet removes the same index from all
     * three.
     */
    public final List<MergeSnippet> snippets=new ArrayList<>();
    public PlaylistAdapter snippetAdapter;
    public DragHelper snippetData=null;
    public TextView summaryText;
    public RecyclerView recyclerView;
    /**
     * Cleared on the first load message, so playback starts automatically only once and not on
     * later loads.
     */
    public boolean firstLoad = true;
    public DateModule currentRecord;
    /**
     * On code 41, marks the row of the current audio, found by its id in audioIds; if the id is
     * absent, indexOf gives -1 and that index is passed on unchanged.
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 41) {
                int positionIndex = audioIds.indexOf(audio.getId());
                snippetAdapter.setPlaying(positionIndex, playState == PlayState.PLAYING);
            }
        }
    };
    /**
     * Does the same row update as refreshHandler, then installs a new waveHandler that reapplies
     * pitch, speed and icon visibility on any message, whatever its code, using the values held
     * when that message is handled.
     */
    public final Handler playHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.what == 41) {
                int positionIndex = PlayListActivity2.this.audioIds.indexOf(PlayListActivity2.this.audio.getId());
                PlayListActivity2.this.snippetAdapter.setPlaying(positionIndex, PlayListActivity2.this.playState==PlayState.PLAYING);
                waveHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(final Message message){
                        super.handleMessage(message);
                            PlayListActivity2.this.playerController.setPitch2(PlayListActivity2.this.pitch);
                            PlayListActivity2.this.playerController.setSpeed2(PlayListActivity2.this.speed);
                            PlayListActivity2.this.updateIconVisibility();
                    }
                };
            }
        }
    };
    /**
     * On code 2341, any previous effect processor and denoiser are released before being replaced.
     * Both new ones are initialised from the player's current sample rate and bytes per sample
     * with a third argument of 3; pitch and speed are then reapplied to the new audio.
     */
    public final Handler loadHandler= new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if (msg.what == 2341){
                AudioInfo audioInfo=playerController.info;
                    if(PlayListActivity2.this.effectProcessor!=null)PlayListActivity2.this.effectProcessor.release();
                    PlayListActivity2.this.effectProcessor =new PlaybackTimer();
                    PlayListActivity2.this.effectProcessor.init(audioInfo.sampleRate,audioInfo.bytesPerSample,3);
                    if(PlayListActivity2.this.denoiser!=null)PlayListActivity2.this.denoiser.release();
                    PlayListActivity2.this.denoiser=new ProgressDialog2();
                    PlayListActivity2.this.denoiser.init(audioInfo.sampleRate,audioInfo.bytesPerSample,3);
                playerController.setPitch2(pitch);
                playerController.setSpeed2(speed);
                if (firstLoad) {
                    firstLoad = false;
                    rightText.setEnabled(false);
                    startPlayback();
                }
            }
        }

    };

    static {
        INIT_MARKER = 0;
    }

/**
 * The removed slot is found with lastIndexOf and the current track with indexOf, both before
 * removal. Example: ids [a,b,c] with c playing, remove c: index 2, size becomes 2, index equals
 * size so it drops to 1, and skipTracks(2, true) is called. With b playing and b removed, index 1
 * is below size 2, so skipTracks(2, true) is called as well.
 */
public final void removeSnippet(MergeSnippet snippet) {
    int index = audioIds.lastIndexOf(snippet.audioId);
    final int positionIndex= audioIds.indexOf(audio.getId());

    snippets.remove(index);
    playlist.remove(index);
    audioIds.remove(index);

    if (index == positionIndex) {
        if(index==this.audioIds.size()){
            index--;
        }
        skipTracks(index+1, true);
    }

    updateSummary();
}

    /**
     * Sums mergeSize over all snippets and uses the plural string only for more than one snippet,
     * so 0 or 1 snippets use the singular. Example: 3 snippets give txt_records_num formatted with
     * 3, then " - " and the total size from formatFileSize(total, 6).
     */
    public final void updateSummary() {
        long totalSize = 0;

        for (MergeSnippet snippet : snippets) {
            totalSize += snippet.mergeSize;
        }

        String stringBuilder = String.format(getString(snippets.size() > 1 ? ltd.linfei.voicerecorderpro.R.string.txt_records_num
                : ltd.linfei.voicerecorderpro.R.string.txt_record_num), snippets.size()) + " - " +
                FileUtils.formatFileSize(totalSize, 6);
        summaryText.setText(stringBuilder);
    }

    @Override
    public void finish()
    {
        // The player is released before super.finish runs.
        releasePlayer();
        super.finish();
    }

    @Override
    public void bindPlayerHandlers(){
        super.bindPlayerHandlers();
        // Replaces the finish handler set by the base class. On code 41, the next step depends on
        // loopMode: SHUFFLE calls skipTracks(Integer.MAX_VALUE, false), ALL calls skipTracks(1,
        // false) and ONE calls skipTracks(Integer.MIN_VALUE, false). Any other mode does nothing.
        playerController.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 41) {
                switch(loopMode){
                    case SHUFFLE:
                        skipTracks(Integer.MAX_VALUE, false);
                        break;
                    case ALL:
                        skipTracks(1, false);
                        break;
                    case ONE:
                        skipTracks(Integer.MIN_VALUE, false);
                        break;
                    case CLOSE:
                        // The state is set to FINISH first, so the following setPlaying call
                        // receives false and clears the row's playing mark.
                        playState=PlayState.FINISH;
                        int positionIndex = audioIds.indexOf(audio.getId());
                        snippetAdapter.setPlaying(positionIndex, playState == PlayState.PLAYING);
                        break;
                    default:
                }
                }
            }
        };
    }
}
