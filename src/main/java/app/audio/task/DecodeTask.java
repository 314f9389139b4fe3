/*
 * Sets up a mix job: call() makes a fresh AudioMixer the only entry in the shared TaskQueue list,
 * copies the constructor values onto it, and starts a new AudioDecoder whose listener is the
 * mixer's writeListener.
 */
package app.audio.task;

import app.audio.process.AudioMixer;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;
import ltd.linfei.audiolab.codec.AudioDecoder;

// 混音任务
public class DecodeTask extends EncodeJob {
	public final TaskQueue manager;
	public final String inputPath;
	public final long startMs;
	public final String outputPath;
	public final long endMs;
	public final long durationMs;
	public final boolean mixDown;
	public final int sampleRate;
	public final String tag;
	public final ProgressCallback callback;

	public DecodeTask(TaskQueue manager, String inputPath, long startMs, String outputPath,
					  long endMs, long durationMs, boolean mixDown, int sampleRate, String tag,
					  ProgressCallback callback) {
		this.manager = manager;
		this.inputPath = inputPath;
		this.startMs = startMs;
		this.outputPath = outputPath;
		this.endMs = endMs;
		this.durationMs = durationMs;
		this.mixDown = mixDown;
		this.sampleRate = sampleRate;
		this.tag = tag;
		this.callback = callback;
	}

	@Override
	public Object call() {
		AudioMixer mixer = new AudioMixer();
		manager.tasks.clear();
		manager.tasks.add(mixer);
		mixer.mixStartMs = startMs;
		// Values shift fields on the way in: sourcePath takes outputPath, seekMs takes endMs,
		// mixEndMs takes durationMs, loop takes mixDown, volumePercent takes sampleRate and the
		// mixer's outputPath takes tag.
		mixer.sourcePath = outputPath;
		mixer.seekMs = endMs;
		mixer.mixEndMs = durationMs;
		mixer.loop = mixDown;
		mixer.volumePercent = sampleRate;
		mixer.inputPath = inputPath;
		mixer.outputPath = tag;
		mixer.callback2 = callback;
		mixer.mixDecoder = new AudioDecoder();
		mixer.mixDecoder.setDecoderListener(mixer.writeListener);
		// The decoder reads mixer.sourcePath, which is the constructor's outputPath argument
		// rather than inputPath; the listener is attached on the line before, so it is already set
		// when init runs.
		mixer.mixDecoder.init_48kHz_Stereo_32Bit(mixer.sourcePath);
		return null;
	}
}
