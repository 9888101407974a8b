/*
 * A channel screen with ads on top and an XListView below, whose adapter class comes from
 * TsouConfig. A menu channel fetches its Channel_List once; any other channel pages through
 * News_List, with each load asked for by the list's footer or scrolling. Listener answers each
 * load: it appends rows, tells the list whether more pages remain and, while the list is still
 * empty, turns a failure into an empty or retry message. Taps open a sub-channel's list or an
 * item's detail through Skip.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import tsou.adapter.ListColumnAdapter;
import tsou.lib.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.common.Async;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.ADLayout;
import tsou.widget.XListView;

/**
 * A channel's list under its ads: a menu channel's sub-channels through ADAPTER_LISTCOLUMN, any
 * other channel's items, page by page, through ADAPTER_NEWS.
 */
public class TsouListView extends BaseView implements AdapterView.OnItemClickListener, XListView.OnLoadMoreListener {
	private String mChid;
	private String mType;
	private String mTypeID;
	private ADLayout mADLayout;
	private XListView mListView;
	private ViewSwitcher mViewSwitcher;
	private ProgressBar mProgressBar;
	private TextView mHelpView;
	@SuppressWarnings("rawtypes")
	private TsouAdapter mAdapter;

	public TsouListView(Context context, Intent intent) {
		super(context, intent);
	}

	@Override
	public void setIntent(Intent intent) {
		mChid = intent.getStringExtra("ExtraChid");
		mType = intent.getStringExtra("ExtraType");
		mTypeID = intent.getStringExtra("ExtraTypeID");
	}

	public ADLayout getADLayout() {
		return mADLayout;
	}

	private boolean isColumn() {
		return TypeConstant.MENU.equals(mType);
	}

	@Override
	protected void initView() {
		mContainer = inflate(R.layout.tsou_list, null);
		mADLayout = (ADLayout) findViewById(R.id.adLayout);
		mListView = (XListView) findViewById(R.id.xListView);
		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);
		try {
			if (isColumn()) {
				// Adapter classes are created by reflection and need a public constructor taking a
				// Context; any failure is rethrown as IllegalStateException.
				ListColumnAdapter adapter = TsouConfig.ADAPTER_LISTCOLUMN.getConstructor(Context.class).newInstance(mContext);
				adapter.setType(mType, mTypeID);
				mListView.setAdapter(adapter);
				adapter.calc2(mListView);
				mAdapter = adapter;
			} else {
				mAdapter = TsouConfig.ADAPTER_NEWS.getConstructor(Context.class).newInstance(mContext).setType(mType, mTypeID);
				mListView.setAdapter(mAdapter);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Rows are clickable unless the channel is a menu whose type id is ID_2.
		if (!TypeConstant.ID_2.equals(mTypeID) || !isColumn()) {
			mListView.setOnItemClickListener(this);
		}
		mListView.setOnLoadMoreListener(this);
		mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		// The first load goes through the list, so the list's isLoading guard covers it too.
		mListView.startLoadMore();
	}

	/** Loads the page after the items the adapter holds; a menu channel's sub-channels at once. */
	@Override
	public void onLoadMore() {
		if (isColumn()) {
			mCommonAsyncTask.taskInitChannel(ServersPort.getInstance().Channel_List(mChid), new Listener<ChannelBean>());
		} else {
			// The page is derived from the items already held: 20 items give 20 / 10 + 1 = 3, the
			// page after two full ones.
			int page = mAdapter.getCount() / ServersPort.PAGE_SIZE + 1;
			mCommonAsyncTask.taskList(ServersPort.getInstance().News_List(mChid, page), NewsListBean.class,
					new Listener<NewsListBean>());
		}
	}

	/**
	 * Shared by both request kinds; T is the bean type of the result list, which is added to the
	 * raw adapter unchecked.
	 */
	private class Listener<T> implements Async.TaskStatusListener<AsyncResult<T>> {
		@SuppressWarnings("unchecked")
		@Override
		public void onResult(AsyncResult.ResultType status, AsyncResult<T> result, Async.LoadedFrom loadedFrom) {
			if (status == AsyncResult.ResultType.SUCCESS) {
				mAdapter.addData(result.list);
				// More pages are expected only for a news channel whose page came back full: 10
				// items keep the footer, 7 remove it.
				mListView.stopLoadMore(!isColumn() && result.list.size() >= ServersPort.PAGE_SIZE);
				// Switches from the loading child to the list, on the first success only.
				if (mViewSwitcher.getDisplayedChild() == 0) {
					mViewSwitcher.showNext();
				}
				return;
			}
			mListView.stopLoadMore(false);
			// Once rows exist, a failure just ends paging and keeps what is shown.
			if (mAdapter.getCount() > 0) {
				return;
			}
			mProgressBar.setVisibility(GONE);
			new NetworkCheck(mContext);
			// EMPTY is final, so its text is not tappable; any other failure makes the text a
			// retry button, handled by onClick.
			if (status == AsyncResult.ResultType.EMPTY) {
				mHelpView.setText(R.string.data_load_empty);
				mHelpView.setOnClickListener(null);
			} else {
				mHelpView.setText(R.string.data_load_try);
				mHelpView.setOnClickListener(TsouListView.this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(View.VISIBLE);
			mHelpView.setOnClickListener(null);
			// This works because stopLoadMore has already cleared the list's loading flag.
			mListView.startLoadMore();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object bean = parent.getItemAtPosition(position);
		// ChannelBean is tested first, so a channel always opens its own list.
		if (bean instanceof ChannelBean) {
			new Skip(mContext).skipToListActivity((ChannelBean) bean);
		} else if (bean instanceof TsouBean) {
			new Skip(mContext).skipToContentActivity(mType, mTypeID, (TsouBean) bean);
		}
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
	}
}
