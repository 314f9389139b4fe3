/*
 * Runs a merge job: an AudioCutter with a merge label and mode value 1 replaces whatever the
 * shared TaskQueue list held, so it is the list's only entry, then start2 receives the sources,
 * output path and callback.
 */
package app.audio.task;

import app.audio.process.AudioCutter;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;
import java.util.List;

// 拼接合并任务
public class MergeTask extends EncodeJob {
	public final TaskQueue manager;
	public final List sources;
	public final String outputPath;
	public final ProgressCallback callback;

	public MergeTask(TaskQueue manager, List sources, String outputPath, ProgressCallback callback) {
		this.manager = manager;
		this.sources = sources;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public Object call() {
		AudioCutter merger = new AudioCutter("音频合并", 1);
		manager.tasks.clear();
		manager.tasks.add(merger);
		merger.start2(sources, outputPath, callback);
		return null;
	}
}
