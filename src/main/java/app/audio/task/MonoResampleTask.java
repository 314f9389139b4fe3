/*
 * Runs a VoiceDetector built with length: it becomes the only entry in the shared TaskQueue list
 * and is prepared with the output path, callback and its own processor. Its decoder is then set up
 * with init_16kHz_Mono_16Bit on the input path, not the 48kHz stereo init used by the effect
 * tasks.
 */
package app.audio.task;

import app.audio.process.VoiceDetector;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;

public class MonoResampleTask extends EncodeJob {
	public final TaskQueue manager;
	public final long length;
	public final String path;
	public final String outputPath;
	public final ProgressCallback callback;

	public MonoResampleTask(TaskQueue manager, long length, String path, String outputPath, ProgressCallback callback) {
		this.manager = manager;
		this.length = length;
		this.path = path;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public Object call() {
		VoiceDetector detector = new VoiceDetector(length);
		manager.tasks.clear();
		manager.tasks.add(detector);
		detector.prepare(outputPath, callback, detector.processor);
		detector.decoder.init_16kHz_Mono_16Bit(path);
		return null;
	}
}
