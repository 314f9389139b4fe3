/*
 * Runs a split job with an AudioCutter in mode value 4, made the only entry in the shared
 * TaskQueue list; unlike the other cutter tasks, it passes null as start2's output path.
 */
package app.audio.task;

import app.audio.process.AudioCutter;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;
import java.util.List;

public class SplitTask extends EncodeJob {
	public final TaskQueue manager;
	public final List sources;
	public final ProgressCallback callback;

	public SplitTask(TaskQueue manager, List sources, ProgressCallback callback) {
		this.manager = manager;
		this.sources = sources;
		this.callback = callback;
	}

	@Override
	public Object call() {
		AudioCutter splitter = new AudioCutter("音频拆分", 4);
		manager.tasks.clear();
		manager.tasks.add(splitter);
		splitter.start2(sources, null, callback);
		return null;
	}
}
