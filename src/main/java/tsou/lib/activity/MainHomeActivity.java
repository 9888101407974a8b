/*
 * Builds the home from classes named in config. Each BaseView is created by reflection through its
 * Context constructor, and the part views are kept in mParts. One channel-list load for parent "0"
 * hands the same result to every part once it succeeds. The title view is not in mParts, so it
 * never receives the data.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;
import tsou.lib.view.BaseView;

/**
 * The home page: VIEW_MAIN_TITLE on top when HOME_HAS_TITLE_BAR, under it one view per
 * HOME_DEFINED_TYPE part, each fed the home channel list.
 */
public class MainHomeActivity extends Activity {
	/**
	 * Filled in onCreate, in HOME_DEFINED_TYPE order.
	 */
	private final List<BaseView> mParts = new ArrayList<BaseView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_home);
		if (TsouConfig.HOME_HAS_TITLE_BAR) {
			((LinearLayout) findViewById(R.id.homeTitle)).addView(newView(TsouConfig.VIEW_MAIN_TITLE).getView());
		}
		LinearLayout content = (LinearLayout) findViewById(R.id.homeContent);
		for (TsouConfig.HomePart part : TsouConfig.HOME_DEFINED_TYPE) {
			// LINE parts use VIEW_LINE; every other HomePart falls back to VIEW_OTHER.
			BaseView view = newView(part == TsouConfig.HomePart.LINE ? TsouConfig.VIEW_LINE : TsouConfig.VIEW_OTHER);
			mParts.add(view);
			content.addView(view.getView());
		}
		new CommonAsyncTask(this).taskInitChannel(ServersPort.getInstance().Channel_List("0"),
				new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
					@Override
					public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result,
							Async.LoadedFrom loadedFrom) {
						// On EMPTY, FAILED or ERROR the parts receive nothing and keep their
						// initial look.
						if (status == AsyncResult.ResultType.SUCCESS) {
							for (BaseView part : mParts) {
								part.attachData(result);
							}
						}
					}
				});
	}

	private BaseView newView(Class<? extends BaseView> clazz) {
		try {
			// Each view class needs a public constructor that takes only a Context. A missing
			// constructor, a null class from unset config, or a constructor that throws all become
			// an IllegalStateException that stops onCreate.
			return clazz.getConstructor(android.content.Context.class).newInstance(this);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
