/*
 * Lazily creates one shared holder of an AudioProcessor list; each task in this package clears the
 * list and adds its own processor.
 */
package app.audio.task;

import app.audio.process.AudioProcessor;
import java.util.ArrayList;
import java.util.List;

public class TaskQueue {
	public final List<AudioProcessor> tasks = new ArrayList<>();

	public static volatile TaskQueue instance;

	public static TaskQueue getInstance() {
		if (instance == null) {
			// A second null check inside the lock stops two threads that both saw null from
			// creating two instances, and volatile makes the finished object visible to other
			// threads.
			synchronized (TaskQueue.class) {
				if (instance == null) {
					instance = new TaskQueue();
				}
			}
		}
		return instance;
	}
}
