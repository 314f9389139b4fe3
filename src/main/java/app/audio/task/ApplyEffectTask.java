/*
 * Runs one tempo, pitch and volume effect job: a new TempoPitchProcessor becomes the only entry in
 * the shared TaskQueue list, is prepared with the output path and callback, and then its decoder
 * is initialised on the input path.
 */
package app.audio.task;

import app.audio.process.TempoPitchProcessor;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;

// 应用特效任务
public class ApplyEffectTask extends EncodeJob {
	public final TaskQueue manager;
	public final String path;
	public final float volume;
	public final float fadeIn;
	public final float fadeOut;
	public final String outputPath;
	public final ProgressCallback callback;

	/**
	 * The fields do not match the parameter names: volume keeps tempo, fadeIn keeps pitch and
	 * fadeOut keeps volume, and call() maps them back, so a tempo of 1.5 ends up in
	 * processor.tempo.
	 */
	public ApplyEffectTask(TaskQueue manager, String path, float tempo, float pitch, float volume, String outputPath, ProgressCallback callback) {
		this.manager = manager;
		this.path = path;
		this.volume = tempo;
		this.fadeIn = pitch;
		this.fadeOut = volume;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public Object call() {
		TempoPitchProcessor processor = new TempoPitchProcessor();
		manager.tasks.clear();
		manager.tasks.add(processor);
		processor.tempo = volume;
		processor.pitchCents = fadeIn;
		processor.volume = fadeOut;
		processor.prepare(outputPath, callback, processor.processListener);
		processor.decoder.init_48kHz_Stereo_32Bit(path);
		return null;
	}
}
