/*
 * Runs a DenoiseProcessor over one file: the processor replaces whatever the shared TaskQueue list
 * held, and prepare hands it the output path, callback and its own listener. Only after that is
 * its decoder set up with init_48kHz_Stereo_32Bit on the input path.
 */
package app.audio.task;

import app.audio.process.DenoiseProcessor;
import app.audio2.EncodeJob;
import app.callback.ProgressCallback;

public class PcmExportTask extends EncodeJob {
	public final TaskQueue manager;
	public final String path;
	public final String outputPath;
	public final ProgressCallback callback;

	public PcmExportTask(TaskQueue manager, String path, String outputPath, ProgressCallback callback) {
		this.manager = manager;
		this.path = path;
		this.outputPath = outputPath;
		this.callback = callback;
	}

	@Override
	public Object call() {
		DenoiseProcessor denoise = new DenoiseProcessor();
		manager.tasks.clear();
		manager.tasks.add(denoise);
		denoise.prepare(outputPath, callback, denoise.listener);
		denoise.decoder.init_48kHz_Stereo_32Bit(path);
		return null;
	}
}
