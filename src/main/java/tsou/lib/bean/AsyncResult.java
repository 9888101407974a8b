/*
 * A mutable holder filled on the worker thread, then handed to the listener. list is set only
 * after a parse, msg only on FAILED or ERROR.
 */
package tsou.lib.bean;

import java.util.List;

/** What a load brought: its list, a message, and how it went. */
public class AsyncResult<T> {
	public enum ResultType {
		SUCCESS, EMPTY, FAILED, ERROR
	}

	public List<T> list;
	public String msg;
	public ResultType type;
}
