/*
 * Runs a trim job: an AudioCutter with a trim label and mode value 0 replaces whatever the shared
 * TaskQueue list held, then start2 receives the source list, output path and callback.
 */
package app.audio.task;

import app.audio.process.AudioCutter;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;
import java.util.List;

public class TrimTask extends EncodeJob {
	public final TaskQueue manager;
	public final List sources;
	public final String outputPath;
	public final ProgressCallback callback;

	public TrimTask(TaskQueue manager, List sources, String outputPath, ProgressCallback callback) {
		this.manager = manager;
		this.sources = sources;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public Object call() {
		AudioCutter cutter = new AudioCutter("音频裁剪", 0);
		manager.tasks.clear();
		manager.tasks.add(cutter);
		cutter.start2(sources, outputPath, callback);
		return null;
	}
}
