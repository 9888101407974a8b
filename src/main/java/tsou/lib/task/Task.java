/*
 * Work item for TaskManager's priority queue: run() only calls doTask(), and compareTo orders
 * tasks so that the one with the higher mPriority comes first.
 */
package tsou.lib.task;

/** A piece of background work for TaskManager; higher priorities run first. */
public abstract class Task implements Runnable, Comparable<Task> {
	public static final int TASK_PRIORITY_HEIGHT = 10;

	private final int mPriority;

	public Task(int priority) {
		mPriority = priority;
	}

	protected abstract void doTask();

	@Override
	public void run() {
		doTask();
	}

	@Override
	public int compareTo(Task another) {
		return another.mPriority - mPriority;
	}
}
