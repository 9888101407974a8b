/*
 * A process-wide singleton around a fixed pool of three daemon threads. When all threads are busy,
 * Task objects wait in a PriorityBlockingQueue ordered by Task.compareTo, so the highest-priority
 * waiting task starts next.
 */
package tsou.lib.task;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Runs tasks off the main thread, by priority. */
public class TaskManager {
	private static TaskManager instance;
	private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(3, 3, 0, TimeUnit.SECONDS,
			new PriorityBlockingQueue<Runnable>(), new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "TaskManager");
					thread.setDaemon(true);
					return thread;
				}
			});

	public static synchronized TaskManager getInstance() {
		if (instance == null) {
			instance = new TaskManager();
		}
		return instance;
	}

	/**
	 * A task that arrives while fewer than three threads exist starts at once on a new thread and
	 * never enters the queue.
	 */
	public void submit(Task task) {
		mExecutor.execute(task);
	}
}
