/*
 * Runs an insert job: an AudioCutter with an insertion label and mode value 3 replaces whatever
 * the shared TaskQueue list held, then start2 receives the source list, output path and callback.
 */
package app.audio.task;

import app.audio.process.AudioCutter;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;
import java.util.List;

public class InsertTask extends EncodeJob {
	public final TaskQueue manager;
	public final List sources;
	public final String outputPath;
	public final ProgressCallback callback;

	public InsertTask(TaskQueue manager, List sources, String outputPath, ProgressCallback callback) {
		this.manager = manager;
		this.sources = sources;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public Object call() {
		AudioCutter inserter = new AudioCutter("音频插入 ", 3);
		manager.tasks.clear();
		manager.tasks.add(inserter);
		inserter.start2(sources, outputPath, callback);
		return null;
	}
}
