/*
 * Each load runs getJsonData on a TaskManager task and parses the body with Gson into a List of
 * the given class. It then sets the ResultType and posts the listener call to the main looper, so
 * listeners may touch views. taskInitAD and taskInitChannel are thin wrappers over taskList; the
 * ad one also shows or hides the layout before passing the result on. The Handler is bound to the
 * main looper when the object is built, so any thread may build it.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import luki.base.AppException;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

/** The loads that views share. Each runs on TaskManager and reports on the main thread. */
public class CommonAsyncTask {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public CommonAsyncTask(Context context) {
		mContext = context;
	}

	/** Fills layout with the ads of chid (null: the home's), then tells listener, if any. */
	public void taskInitAD(final ADLayout layout, String chid,
			final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
		taskList(ServersPort.getInstance().AD_List(chid), ADBean.class,
				new Async.TaskStatusListener<AsyncResult<ADBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result,
							Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							layout.setData(result.list);
						} else {
							// Any status other than SUCCESS, EMPTY included, hides the whole ad
							// area.
							layout.setVisibility(View.GONE);
						}
						// listener is optional here, unlike in taskList, which calls its listener
						// unconditionally.
						if (listener != null) {
							listener.onResult(status, result, loadedFrom);
						}
					}
				});
	}

	public void taskInitChannel(String url, Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
		taskList(url, ChannelBean.class, listener);
	}

	/** Loads the JSON list at url: EMPTY for none, FAILED when unreachable, ERROR when unreadable. */
	public <T> void taskList(final String url, final Class<T> clazz,
			final Async.TaskStatusListener<AsyncResult<T>> listener) {
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				final AsyncResult<T> result = new AsyncResult<T>();
				try {
					String json = Protocol.getInstance(mContext).getJsonData(url);
					// TypeToken.getParameterized builds List<clazz> at run time, which a plain
					// TypeToken cannot do for a type variable.
					List<T> list = new Gson().fromJson(json,
							TypeToken.getParameterized(List.class, clazz).getType());
					result.list = list;
					// A JSON null body parses to null and counts as EMPTY, just as [] does.
					result.type = list == null || list.isEmpty() ? AsyncResult.ResultType.EMPTY
							: AsyncResult.ResultType.SUCCESS;
				} catch (AppException e) {
					result.type = AsyncResult.ResultType.FAILED;
					result.msg = e.getMessage();
				} catch (RuntimeException e) {
					result.type = AsyncResult.ResultType.ERROR;
					result.msg = e.getMessage();
				}
				// Posted on failure too, so each submitted load calls its listener once.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onResult(result.type, result, Async.LoadedFrom.NETWORK);
					}
				});
			}
		});
	}
}
