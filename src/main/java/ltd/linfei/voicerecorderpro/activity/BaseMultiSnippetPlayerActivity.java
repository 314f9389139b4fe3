/*
 * Plays several MergeSnippet pieces back to back as one timeline, where each piece covers
 * mergeStart to mergeEnd of its mergePath source. totalDuration is the sum of the piece lengths.
 * seekToPosition maps currentFrame to a piece and an offset within it, and hands source switches
 * to MergeResultHandler through the pause path. playerListener draws progress shifted by
 * frameOffset and posts 2341 so the piece is re-checked. Its state callbacks set the play icon,
 * chain to the next piece on FINISH and run the pending action on PAUSE. initHandlers must run
 * first, since it creates player and the handlers.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.task.AudioPlayer;
import app.util.AppConstants;
import app.util.UnitUtils;

import app.record.AudioRecordListener;

import app.audio.state.PlayState;

import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public class BaseMultiSnippetPlayerActivity extends BasePlayerActivity {

    /**正在切换切片*/
    public boolean seeking2 = false;
    /**当前播放的切片*/
    public MergeSnippet currentSnippet = null;
    /**合成的切片信息*/
    public List<MergeSnippet> snippets = new ArrayList<>();
    /**音频总时间*/
    public long totalDuration = 0;

    /**播放结束Hanlder*/
    public Handler finishHandler = null;
    /**
     * Index of currentSnippet in snippets, reset whenever seekToPosition switches pieces.
     */
    public int currentIndex = 0;
    /**
     * When true, the READY state calls initProgress before the stop-like handling.
     */
    public boolean resumeOnReady = false;

    /**更新音频总时长*/
    public void updateTotalDuration() {
        // Example: pieces 0–3000 and 5000–7000 give 5000 ms. With frameDurationMs 50 the last
        // frame is 100, so a currentFrame of 120 is redrawn at frame 0.
        totalDuration = 0L;
        for (MergeSnippet s : snippets) totalDuration += s.mergeEnd - s.mergeStart;
        if (totalDuration / frameDurationMs < currentFrame) drawFrame(0, true);
    }

    /**暂停播放*/
    @Override
    public void pausePlay() {
        if (player != null) {
            // The handler is installed before player.pause(), so it is in place when the PAUSE
            // branch of playerListener calls runPendingAction; its message does a real seek to
            // currentFrame.
            pendingActionHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    seekToPosition(true);
                }
            };
            player.pause();
            playState = PlayState.PAUSE;
        }
    }

    /**设置音频播哪一帧*/
    public void seekToPosition(boolean realSeek) {
        // Example: frameDurationMs 50 and currentFrame 80 give 4000 ms. With a first piece of 3000
        // ms and a second piece at mergeStart 5000 lasting 2000 ms, the loop leaves sum 3000 and
        // picks the second piece. The local seek is 4000 − 3000 + 5000 = 6000 ms.
        long targetPosMs = (long) currentFrame * frameDurationMs;

        // 1. 定位目标切片
        MergeSnippet target = currentSnippet;
        long sum = 0;
        boolean found = false;
        // sum ends as the timeline start of the first snippet whose end passes the target. If the
        // target is at or past the total, nothing matches: a real seek goes to the end of the last
        // snippet and a progress update keeps the current snippet.
        for (int i = 0; i < snippets.size(); i++) {
            MergeSnippet s = snippets.get(i);
            long d = s.mergeEnd - s.mergeStart;
            if (sum + d > targetPosMs) {
                if (realSeek || i >= snippets.indexOf(currentSnippet)) {
                    target = s;
                    found = true;
                    break;
                }
                // 目标在当前切片之前时保持当前切片
                int flag = AppConstants.flag;
                sum += d;
                break;
            }
            sum += d;
        }

        // Moving sum back by the last piece's length leaves it at that piece's timeline start,
        // which frameOffset needs.
        if (!found && realSeek && !snippets.isEmpty()) {
            target = snippets.get(snippets.size() - 1);
            sum -= target.mergeEnd - target.mergeStart;
        }
        // Reached with a null target only when snippets is empty and no piece is current.
        if (UnitUtils.isNull(target)) return;
        // 2. 计算目标片内偏移
        long localSeekMs = found ? targetPosMs - sum + target.mergeStart : target.mergeEnd;

        // 3. 判断是否跨片
        if (currentSnippet != target) {
            currentSnippet = target;
            currentIndex = snippets.indexOf(target);
            String msg = String.format("playIndex: %s, 切源: %s", currentIndex, currentSnippet.mergePath);
            int flag = AppConstants.flag;
            // Maps source positions onto the timeline. With sum 3000 and mergeStart 5000 the
            // offset is −2000 / 50 = −40, so source frame 120 (6000 ms) draws as frame 80.
            frameOffset = (int) ((sum - currentSnippet.mergeStart) / frameDurationMs);

            // seeking2 stops the state callbacks from resetting the play icon during the switch.
            // While the player is playing, the pending action waits for its PAUSE callback;
            // otherwise it runs now.
            seeking2 = true;
            pendingActionHandler = new MergeResultHandler(this, Looper.getMainLooper(), localSeekMs, target);
            if (player.state == PlayState.PLAYING) pauseForAction();
            else runPendingAction();
        } else {
            // Within the same piece only real seeks move the player; progress-driven calls change
            // nothing.
            if (realSeek) player.seekTo(localSeekMs);
        }
    }

    public void initHandlers() {
        // Each handler uses the main looper, so player notifications are handled on the main
        // thread. Code 41 resumes through endHandler or seeks through seekHandler, and 2341
        // re-checks the piece from onProgress.
        player = new AudioPlayer();
        player.endHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) onResetFinished();
            }
        };
        seekHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) seekToPosition(true);
            }
        };
        playerEventHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2341) seekToPosition(false);
            }
        };

        player.sink = playerListener;
    }

    /**准备好了恢复播放*/
    @Override
    public void onResetFinished() {
        if (UnitUtils.isNotNull(playButton)) playButton.setClickable(true);
        // Resumes only if the intended state is PLAYING and the player is not already playing.
        if (playState == PlayState.PLAYING && !this.isPlaying) startPlay();
    }

    /**暂停播放并禁用播放按钮*/
    @Override
    public void pauseForAction() {
        // The play button stays unclickable until onResetFinished enables it again.
        if (this.isPlaying) pausePlayer();
        if (UnitUtils.isNotNull(playButton)) playButton.setClickable(false);
    }

    public final AudioRecordListener playerListener = new AudioRecordListener() {
        @Override
        public void onAudioData(byte[] data, long offset, long length) {
            player.writeBuffer(data);
        }

        @Override
        public void onProgress(long pts, long durationMs) {
            // Past the timeline end, playback pauses with state FINISH, and the pending handler
            // then sends 37 to finishHandler. Otherwise the frame is drawn when past 0 and the
            // piece is re-checked.
            int frame = (int) (pts / samplesPerFrame);
            if ((frame + frameOffset) * frameDurationMs > totalDuration) {
                int flag = AppConstants.flag;
                pendingActionHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (UnitUtils.isNotNull(finishHandler)) finishHandler.sendEmptyMessage(37);
                    }
                };
                player.pause();
                playState = PlayState.FINISH;
            } else {
                if (frame > 0) drawFrame(frame + frameOffset, false);
                if (UnitUtils.isNotNull(playerEventHandler)) playerEventHandler.sendEmptyMessage(2341);
            }
        }

        @Override
        public void onStateChanged(PlayState s) {
            switch (s) {
                case FINISH:
                    // Example: at index 0 with a first piece of 3000 ms and frameDurationMs 50,
                    // currentFrame becomes 61, one frame past the boundary, and the real seek
                    // switches to the next piece.
                    if (currentIndex < snippets.size() - 1) {
                        long st = 0;
                        for (int i = 0; i < currentIndex + 1; i++) {
                            MergeSnippet s2 = snippets.get(i);
                            st += s2.mergeEnd - s2.mergeStart;
                        }
                        int flag = AppConstants.flag;
                        currentFrame = (int) (st / frameDurationMs) + 1;
                        seekToPosition(true);
                    } else {
                        int flag = AppConstants.flag;
                        isPlaying = false;
                        playState = PlayState.FINISH;
                        if (UnitUtils.isNotNull(finishHandler)) finishHandler.sendEmptyMessage(37);
                        if (!seeking2) playButton.setImageResource(R.drawable.ic_play_play);
                    }
                    break;
                case PAUSE:
                    isPlaying = false;
                    if (!seeking2) playButton.setImageResource(R.drawable.ic_play_play);
                    runPendingAction();
                    break;
                // READY falls through to share the stop handling that follows.
                case READY:
                    if (resumeOnReady) initProgress();
                    // 无break，继续执行下一分支
                case NO_FILE:
                case STOP:
                case ERR:
                    isPlaying = false;
                    if (!seeking2) playButton.setImageResource(R.drawable.ic_play_play);
                    break;
                case PLAYING:
                    isPlaying = true;
                    playButton.setImageResource(R.drawable.ic_play_pause);
                    break;
            }
        }

        // End of playback is handled in the FINISH branch of onStateChanged instead.
        @Override
        public void onPlaybackComplete() {
        }
    };
}
