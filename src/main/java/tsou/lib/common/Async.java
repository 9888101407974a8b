/*
 * Defines the callback shape CommonAsyncTask uses: the status, the result object and a LoadedFrom
 * value, which taskList always sets to NETWORK.
 */
package tsou.lib.common;

import tsou.lib.bean.AsyncResult;

/** Types of the background loads. */
public class Async {
	/** Where a result came from. */
	public enum LoadedFrom {
		NETWORK
	}

	/** Hears, on the main thread, how a load ended. */
	public interface TaskStatusListener<R> {
		void onResult(AsyncResult.ResultType status, R result, LoadedFrom loadedFrom);
	}
}
