/*
 * Binds to PlaybackService on construction and works through the returned binder's AudioPlayer. It
 * reports track info, position and play state, and it changes pause, pitch and speed. Once
 * connected, it makes sure the service has a player, registers the host activity's callbacks and
 * loads that activity's audio file. Every accessor goes through binder, which is null until the
 * connection arrives and after a disconnect, so calls made then throw NullPointerException.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioTrack;
import android.os.Build;
import android.os.IBinder;

import java.util.Objects;

import app.audio.AudioInfo;
import app.audio.playback.AudioPlayer;
import app.audio.state.PlayState;

import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptPlayerActivity;

public class PlaybackBinder {
	public final Context context;
	public final PlayerHost host;
	public PlaybackService.PlaybackBinder binder = null;
	public final ServiceConnection connection = new ServiceConnection() {
		public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
			int flag = AppConstants.flag;
			PlaybackBinder.this.binder = (PlaybackService.PlaybackBinder) iBinder;
			if (PlaybackBinder.this.host != null) {
				PlayerHost playerHost = PlaybackBinder.this.host;
				// The host must be a BaseTranscriptPlayerActivity. Its playerController is read
				// for the binder, so playerController must be assigned before the connection
				// arrives.
				BaseTranscriptPlayerActivity baseTranscriptPlayerActivity = (BaseTranscriptPlayerActivity) playerHost;
				int i2 = BaseTranscriptPlayerActivity.WAVE_UNIT;
				Objects.requireNonNull(baseTranscriptPlayerActivity);
				PlaybackService.PlaybackBinder serviceBinder = baseTranscriptPlayerActivity.playerController.binder;
				// An existing player on the service is reused; a new one is made only when none
				// exists.
				if (serviceBinder.player == null) {
					serviceBinder.player = new AudioPlayer(true);
				}
				baseTranscriptPlayerActivity.setupCallbacks();
				baseTranscriptPlayerActivity.setAudioFilePath(baseTranscriptPlayerActivity.audio.getPath(), false);
			}
		}

		public void onServiceDisconnected(ComponentName componentName) {
			int flag = AppConstants.flag;
			// Once the binder is dropped, accessor calls fail until the service connects again.
			PlaybackBinder.this.binder = null;
		}
	};
	
	public PlaybackBinder(Context context2, PlayerHost playerHost) {
		int i = AppConstants.flag;
		this.context = context2;
		this.host = playerHost;
		Intent intent = new Intent(context2, PlaybackService.class);
		// From API 34, bindService takes its flags as a BindServiceFlags object; older levels take
		// an int.
		if (Build.VERSION.SDK_INT >= 34) {
			context2.bindService(intent, this.connection, Context.BindServiceFlags.of(513));
		} else {
			context2.bindService(intent, this.connection, 1);
		}
	}
	
	public AudioInfo getCurrentTrack() {
		return this.binder.player.decodeInfo;
	}
	
	public long getPositionMs() {
		AudioPlayer player = this.binder.player;
		if (player.isReleased()) {
			return -1;
		}
		// Position in frames is the seek offset plus the frames played since, divided by frames
		// per millisecond. At 48000 Hz the divisor is 48, so 96000 frames give 2000 ms. At 44100
		// Hz the divisor truncates to 44.
		return (((long) player.seekFrames) + ((long) player.audioTrack.getPlaybackHeadPosition())) / ((long) (player.decodeInfo.sampleRate / 1000));
	}
	
	public PlayState getPlayState() {
		return this.binder.player.state;
	}
	
	public void pause() {
		AudioPlayer player = this.binder.player;
		if (!player.isReleased()) {
			PlayState playState = player.state;
			// Only PLAYING or FINISH move to PAUSE; any other state is left as it is.
			if (playState == PlayState.PLAYING || playState == PlayState.FINISH) {
				player.state = PlayState.PAUSE;
				player.setStopped(true);
			}
		}
	}
	
	public void setPitch3(float f) {
		AudioPlayer player = this.binder.player;
		if (player.audioTrack != null) {
			// f is in cents: 1200 doubles the pitch to 2.0, -1200 gives 0.5, and 0 keeps 1.0.
			float power = (float) Math.pow(2.0d, (double) (f / 1200.0f));
			// Any exception from setPlaybackParams is ignored.
			try {
				AudioTrack audioTrack = player.audioTrack;
				audioTrack.setPlaybackParams(audioTrack.getPlaybackParams()
						.setPitch(power));
			} catch (Exception unused) {
			}
		}
	}
	
	public void setSpeed3(float f) {
		AudioPlayer player = this.binder.player;
		if (!player.isReleased()) {
			// f is passed through as the speed factor, where 1.0 is normal. This method checks
			// isReleased, whereas setPitch3 checks for a null audioTrack.
			try {
				AudioTrack audioTrack = player.audioTrack;
				audioTrack.setPlaybackParams(audioTrack.getPlaybackParams()
						.setSpeed(f));
			} catch (Exception unused) {
			}
		}
	}
	
	public interface PlayerHost {
	}
}
