/*
 * Shows a channel as a single web page. Building the view asks for page 1 of the channel's
 * News_List, and the result comes back through attachData, which loads the first item's News_Page
 * URL into the WebView.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.util.ServersPort;

/** A channel shown as one page: its first item's page. */
public class SingleView extends BaseView {
	private String mChid;
	private WebView mWebView;

	public SingleView(Context context, Intent intent) {
		super(context, intent);
	}

	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.single_view, null);
		mWebView = (WebView) findViewById(R.id.webView);
		// The request starts when the view is first built, so nothing loads until getView has been
		// called.
		mCommonAsyncTask.taskList(ServersPort.getInstance().News_List(mChid, 1), NewsListBean.class,
				new Async.TaskStatusListener<AsyncResult<NewsListBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<NewsListBean> result,
							Async.LoadedFrom loadedFrom) {
						attachData(result);
					}
				});
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// Any other result type leaves the WebView empty.
		if (result.type == AsyncResult.ResultType.SUCCESS) {
			mWebView.loadUrl(ServersPort.getInstance().News_Page(result.list.get(0).getId()));
		}
	}
}
