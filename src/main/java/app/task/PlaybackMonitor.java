/*
 * A Runnable that does one of two jobs, chosen by mode: mode 0 watches an AudioPlayer during
 * playback, and any other mode shows a TranscriptionActivity's timeText2. In mode 0 the loop polls
 * the track head, turns it into a position, posts progress to the sink on the main looper, and
 * treats a head that has not moved for over 500 ms as a stall. The loop ends when stopFlag is set,
 * or when a stall comes after endOfInput was set, which counts as a natural finish. Afterwards it
 * pauses or stops the track according to state, interrupts the decoder and, on a natural finish,
 * calls the listener's onFinish itself.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.Objects;

import app.audio.state.PlayState;

import ltd.linfei.audiolab.codec.AudioDecoder;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public final class PlaybackMonitor implements Runnable
{
    /**
     * 0 selects the playback monitor; every other value selects the view task.
     */
    public final int mode;
    /**
     * An AudioPlayer in mode 0 and a TranscriptionActivity otherwise; the cast in run fails if
     * they do not match.
     */
    public final Object target;

    public PlaybackMonitor(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AudioPlayer audioPlayer = (AudioPlayer) this.target;
                Objects.requireNonNull(audioPlayer);
                // Time of the last head movement, the base for the 500 ms stall test.
                long monitor = System.currentTimeMillis();

                while (true) {
                    boolean stopped;
                    // Read under the player's lock, matching setStopFlag.
                    synchronized (audioPlayer) {
                        stopped = audioPlayer.stopFlag;
                    }

                    if (stopped) {
                        // Frames to seconds: 96000 frames at 48000 Hz gives 96000 / 48 / 1000 =
                        // 2.0.
                        String.format("音频播放已被中断，中断位置(仅供参考): %s (%s秒)", audioPlayer.positionMs,
                                (float) audioPlayer.lastPositionMs / ((float) audioPlayer.info.sampleRate / 1000.0F) / 1000.0F);
                        break; // 退出循环
                    }

                    // Any state but PLAYING skips the head read and goes straight back to the
                    // stopFlag test.
                    if (audioPlayer.state != PlayState.PLAYING) {
                        continue;
                    }

                    // 更新当前播放位置
                    audioPlayer.positionMs = audioPlayer.track.getPlaybackHeadPosition() + audioPlayer.seekOffset;

                    // The head counts frames since the last play or flush, and adding seekOffset
                    // keeps the position continuous across seeks and resumes. Progress is posted
                    // only when that value has changed.
                    if (audioPlayer.positionMs != audioPlayer.lastPositionMs) {
                        long total = audioPlayer.totalSamples;

                        // 更新进度 UI
                        if (audioPlayer.sink != null) {
                            (new Handler(Looper.getMainLooper())).post(new RangeTask(
                                    audioPlayer, audioPlayer.positionMs, total));
                        }

                        // 记录最新的进度
                        audioPlayer.lastPositionMs = audioPlayer.positionMs;
                        // Movement resets the stall clock.
                        monitor = System.currentTimeMillis();

                        // 重置卡顿
                        if (audioPlayer.stalled) {
                            audioPlayer.stalled = false;
                            audioPlayer.stallReported = false;
                        }
                    } else {
                        // 播放停滞，超过 500ms 则判定卡顿
                        if (System.currentTimeMillis() - monitor > 500L) {
                            // Example: if the head last moved at t=1000 ms, this branch runs on
                            // every pass from t=1501 on.
                            if (!audioPlayer.stalled) {
                                audioPlayer.stalled = true;
                            }

                            boolean reported;
                            boolean inputEnded;
                            // Both flags are read under the lock that onStart and play() use for
                            // endOfInput.
                            synchronized (audioPlayer) {
                                reported = audioPlayer.stallReported;
                                inputEnded = audioPlayer.endOfInput;
                            }

                            // 如果 endOfInput 为 true，则退出循环（音频播放结束）
                            if (inputEnded) {
                                break;
                            }

                            if (!reported) {
                                audioPlayer.stallReported = true;
                            }
                        }
                    }
                }

                // 播放完成时回调
                boolean stopped;
                // A stopFlag still false here means the loop ended on the stall-after-end test,
                // which is a natural finish.
                synchronized(audioPlayer) {
                    stopped = audioPlayer.stopFlag;
                }

                if (!stopped) {
                    // FINISH is assigned directly, and onPlaybackComplete is called on this
                    // monitor thread, not on the main looper.
                    audioPlayer.state = PlayState.FINISH;
                    if (audioPlayer.sink != null) {
                        audioPlayer.sink.onPlaybackComplete();
                    }
                }

                // 停止音轨并中断解码器
                if (!audioPlayer.isTrackReleased() && audioPlayer.decoder != null) {
                    try {
                        // PAUSE pauses the track so that play() can resume it; STOP and FINISH
                        // stop it.
                        PlayState current = audioPlayer.state;
                        if (current == PlayState.PAUSE) {
                            audioPlayer.track.pause();
                        } else if (current == PlayState.STOP) {
                            audioPlayer.track.stop();
                        }
                        else if (current == PlayState.FINISH) {
                            audioPlayer.track.stop();
                        }

                        AudioDecoder decoder = audioPlayer.decoder;
                        if (decoder != null) {
                            // The decoder is interrupted whatever the state, so no further data is
                            // fed.
                            decoder.interrupt();
                        }
                        // At a natural end the decoder has already returned, so it reports nothing.
                        if (!stopped) audioPlayer.decoderListener.onFinish();
                    } catch (Exception exception) {
                        // Any exception from the track or the decoder ends in ERR, and
                        // errorHandler is sent code 41.
                        audioPlayer.setState(PlayState.ERR);

                        Handler errorHandler = audioPlayer.errorHandler;
                        if (errorHandler != null) {
                            errorHandler.sendEmptyMessage(41);
                        }
                    }
                }

                return;

            default:
                // Other modes only make timeText2 visible.
                TranscriptionActivity activity = (TranscriptionActivity) target;
                activity.timeText2.setVisibility(View.VISIBLE);
                return;
        }
    }
}
