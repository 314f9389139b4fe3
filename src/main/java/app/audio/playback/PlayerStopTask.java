package app.audio.playback;

import android.os.Handler;
import android.os.Looper;

import app.audio.state.PlayState;
import app.record.AudioRecordListener;

/**
 * The playback thread of AudioPlayer (caseId 0): follows the track's head while PLAYING and posts
 * each new position (in frames, seek offset included) to the current callback. It ends when the
 * player's stop flag (stopped) is raised, or when the head has not moved for 500 ms after the
 * decoder reached the end; then it stops or pauses the track to match the state and interrupts the
 * decoder. A natural end sets FINISH; the decoder has already returned then, so its finish hook is
 * called from here.
 */
public final class PlayerStopTask implements Runnable {
    public final AudioPlayer player;
    public final int caseId;

    public PlayerStopTask(AudioPlayer player, int caseId) {
        this.player = player;
        this.caseId = caseId;
    }

    @Override
    public void run() {
        long moved = System.currentTimeMillis();
        boolean ended = false;
        while (!player.isStopped()) {
            if (player.state != PlayState.PLAYING || player.isReleased()) {
                Thread.yield();
                continue;
            }
            player.lastPosition = player.audioTrack.getPlaybackHeadPosition() + player.seekFrames;
            if (player.lastPosition != player.pausePosition) {
                AudioRecordListener callback = player.current == null ? null : player.current.callback;
                if (callback != null) {
                    new Handler(Looper.getMainLooper()).post(
                            new FrameCallbackTask(player, callback, player.lastPosition, player.lengthFrames));
                }
                player.pausePosition = player.lastPosition;
                moved = System.currentTimeMillis();
                player.paused = false;
                player.seeking = false;
            } else if (System.currentTimeMillis() - moved > 500L) {
                player.paused = true;
                synchronized (player) {
                    ended = player.endReached;
                }
                if (ended) {
                    break;
                }
                player.seeking = true;
            } else {
                Thread.yield();
            }
        }
        if (!player.isStopped()) {
            player.state = PlayState.FINISH;
            AudioRecordListener callback = player.current == null ? null : player.current.callback;
            if (callback != null) {
                callback.onPlaybackComplete();
            }
        }
        if (!player.isReleased() && player.decoder != null) {
            try {
                if (player.state == PlayState.PAUSE) {
                    player.audioTrack.pause();
                } else if (player.state == PlayState.STOP || player.state == PlayState.FINISH) {
                    player.audioTrack.stop();
                }
                player.decoder.interrupt();
                if (ended) {
                    player.decoderListener.onFinish();
                }
            } catch (Exception e) {
                player.onError("停止播放出错", e);
            }
        }
    }
}
