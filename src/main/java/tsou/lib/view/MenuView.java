/*
 * Builds a tabbed channel screen. initView picks a layout and widgets from the app id and mChid,
 * then initRadioButton loads an ad strip and the channel list asynchronously. A successful load
 * replaces mData and makes initPager build one page view per channel into mPageViews, in the same
 * order, before both go to MenuViewPager. A failed load turns the help text into a retry button.
 * mChid and httpUrl come from setIntent, and isChannel controls the ad load, so both take effect
 * only if set before initRadioButton runs.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.NetworkCheck;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.MenuViewPager;
import tsou.widget.MyADLayout;
import tsou.widget.XListView;


public class MenuView extends BaseView implements OnClickListener {

	private MenuViewPager	mMenuViewPager;
	private LinearLayout	llSearchFather;
	private MyADLayout		mADLayout;

	/**
	 * Channel id from the intent extra "ExtraChid". setIntent turns null into "", so the isEqual
	 * checks in initView and the isEmpty check never see null.
	 */
	private String			mChid;
	private ArrayList<View>	mPageViews	= new ArrayList<View>();
	public List<ChannelBean>	mData		= new ArrayList<ChannelBean>();
	/**
	 * When true, initRadioButton skips the ad load. It is set through the chainable isChannel.
	 */
	private boolean			isLoadChannel	= false;

	private ViewSwitcher	mViewSwitcher;
	private ProgressBar	mProgressBar;
	private TextView		mHelpView;
	private String			httpUrl;
	private String 			title;
	private boolean 	isLoadData;
	/**
	 * Index of the page last reported by the pager. It starts at 0, so onActivityResult targets
	 * the first page until the page changes.
	 */
	private int mPosition;

	public MenuView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// Only app 1941 uses the alternate layout, and only for the listed channel ids. Every
		// other case uses menu_activity.
		if (TsouConfig.APP_CID.equals("1941")) {
			if (HelpClass.isEqual(mChid, "74168", "74169", "74170", "74167", "74179", "74180", "74181","74182", "74175", "74176", "74177", "74178", "74192", "74193", "74194", "74195", "74196", "74197", "74198", "74199")) {
				mContainer = inflate(R.layout.menu_activity2, null);
			} else {
				mContainer = inflate(R.layout.menu_activity, null);
			}
		} else {
			mContainer = inflate(R.layout.menu_activity, null);
		}

		llSearchFather = (LinearLayout) findViewById(R.id.llSearchFather);
		mMenuViewPager = (MenuViewPager) findViewById(R.id.menuViewPager);
		mADLayout = (MyADLayout) findViewById(R.id.adLayout);

		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
		mHelpView = (TextView) findViewById(R.id.listHelpText);

		// The header set overlaps the layout set but differs from it. For example, 74172 gets the
		// header with the default layout, and 74179 gets the alternate layout without a header.
		if (TsouConfig.APP_CID.equals("1941")) {
			if (HelpClass.isEqual(mChid, "74168", "74169", "74170", "74172", "74173", "74174", "74167", "74171")) {
				llSearchFather.addView(initTVHeader());
			}
		}
		initRadioButton();
	}
	
	private View initTVHeader() {
		View tvHeader = LayoutInflater.from(getContext()).inflate(R.layout.menu_bar_sort, null);
		RadioButton radio1 = (RadioButton) tvHeader.findViewById(R.id.radio1);
		radio1.setText("");
		radio1.setBackgroundResource(R.drawable.home_tv);
		// Height scales with screen width at 66/640 using integer division, e.g. sWidth 1080 gives
		// 71280 / 640 = 111 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StaticConstant.sWidth * 66 / 640);
		radio1.setLayoutParams(params);
		RadioButton radio2 = (RadioButton) tvHeader.findViewById(R.id.radio2);
		radio2.setText("");
		radio2.setVisibility(View.GONE);
		RadioButton radio3 = (RadioButton) tvHeader.findViewById(R.id.radio3);
		radio3.setText("");
		radio3.setVisibility(View.GONE);
		// The click opens a list activity for a fixed channel built here. It does not use any
		// loaded data.
		radio1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChannelBean bean = new ChannelBean();
				bean.setChid("74393");
				bean.setChid1("0");
				bean.setTitle("精彩电视");
				bean.setLogo("0.gif");
				bean.setChstep("1");
				bean.setCid("1941");
				bean.setSort("9");
				bean.setIs_del("0");
				bean.setType("news");
				bean.setTypeid("0");
				bean.setVisible("1");
				
				new Skip(mContext).skipToListActivity(bean);
			}
		});
		return tvHeader;
	}

	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {}

	@Override
	public void setIntent(Intent intent) {
		// An absent extra leaves httpUrl unset, so the channel request is made with whatever
		// httpUrl already held.
		mChid = intent.getStringExtra("ExtraChid");
		mChid = mChid == null ? "" : mChid;

		if (!HelpClass.isEmpty(mChid)) {
			httpUrl = ServersPort.getInstance().Channel_List(mChid);
		}
	}

	/**
	 * Returns this so it can be chained after construction.
	 */
	public MenuView isChannel(boolean channel) {
		isLoadChannel = channel;
		return this;
	}

	private void initRadioButton() {
		if (!isLoadChannel)
			mCommonAsyncTask.taskInitAD(mADLayout, mChid, null);
		
		mCommonAsyncTask.taskInitChannel(httpUrl, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
				// A success whose list is null or empty changes nothing, so the loading view stays
				// on screen.
				if (status == AsyncResult.ResultType.SUCCESS) {
					List<ChannelBean> list = result.list;
					if (list != null && list.size() > 0) {
						// The switch to the content child happens once. Later reloads leave it
						// displayed.
						if (mViewSwitcher.getDisplayedChild() == 0)
							mViewSwitcher.showNext();
						isLoadData = false;
						// mPageViews is filled in the same order as mData, so one position indexes
						// both lists in onPageChanged and onActivityResult. A repeated load replaces both.
						mData.clear();
						mPageViews.clear();
						mData.addAll(list);
						initPager();
					}
				} else if (result.type == AsyncResult.ResultType.EMPTY) {
					isLoadData = false;
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_empty);
					new NetworkCheck(mContext);
					mHelpView.setOnClickListener(null);
				} else if (result.type == AsyncResult.ResultType.FAILED || result.type == AsyncResult.ResultType.ERROR) {
					isLoadData = false;
					mProgressBar.setVisibility(GONE);
					mHelpView.setText(R.string.data_load_try);
					new NetworkCheck(mContext);
					mHelpView.setOnClickListener(MenuView.this);
				}
			}
		});
	}

	/**
	 * A channel whose chstep is "2" and whose chid1 is in the listed set becomes a SingleView
	 * page. Every other channel becomes a TsouListView from Skip's list intent, with its own title
	 * bar turned off.
	 */
	private void initPager() {
		Skip skip = new Skip(mContext);

		ChannelBean data;
		View result = null;
		for (int i = 0; i < mData.size(); i++) {
			data = mData.get(i);
			if (HelpClass.isEqual("2", data.getChstep()) && HelpClass.isEqual(data.getChid1(), "16090", "22626", "23231", "25011")) {

				Intent intent = new Intent();
				intent.putExtra("ExtraChid", data.getChid());
				intent.putExtra("ExtraTitle", data.getTitle());
				intent.putExtra("ExtraType", data.getType());
				intent.putExtra("ExtraTypeID", data.getTypeid());

				result = new SingleView(mContext, intent).getView();
			} else {
				TsouListView listView = new TsouListView(getContext(), skip.getListIntent(data).putExtra("ExtraTitleBarAble", false));
				result = listView.getView();
				if (TsouConfig.APP_CATEGORY == TsouConfig.Category.SPECIAL) {
					// In the SPECIAL category the list's ad strip is given the outer ViewPager.
					listView.getADLayout().setPager(mMenuViewPager.getViewPager());
				}
			}
			mPageViews.add(result);
		}

		mMenuViewPager.setMaxVisibableItem(4);
		mMenuViewPager.setOnPageChangedListener(new MenuViewPager.OnPageChangedListener() {
			@Override
			public void onPageChanged(int position) {
				// Stored so onActivityResult can find the page's list.
				mPosition = position;
				ChannelBean data = mData.get(position);
				// The right button is shown and tagged with the channel only for blog channels in
				// apps 1798, 1814 and 1681, or for needs channels. onClick reads that tag back.
				if (mMainRightView != null) {
					if (TypeConstant.BLOG.equals(data.getType())&& HelpClass.isEqual(TsouConfig.APP_CID, "1798", "1814", "1681")) {
						mMainRightView.setVisibility(View.VISIBLE);
						mMainRightView.setText(R.string.release);
						mMainRightView.setTag(data);
						title = data.getTitle();
					} else if (TypeConstant.NEEDS.equals(data.getType())) {
						mMainRightView.setVisibility(View.VISIBLE);
						if (HelpClass.isEqual(TsouConfig.APP_CID, "1690")) {
							mMainRightView.setBackgroundResource(R.drawable.write);
						} else {
							mMainRightView.setText(R.string.release);
						}
						mMainRightView.setTag(data);
						title = data.getTitle();
					} else {
						mMainRightView.setVisibility(GONE);
					}
				}
			}
		});

		// Both lists are handed over only after every page is built, so position i matches
		// mData.get(i).
		mMenuViewPager.setDataSource(mData, mPageViews);
	}

	@Override
	public void onClick(View v) {
		// Retry resets the text, shows the spinner and reissues the load. It drops the listener so
		// taps are ignored until the next failure sets it again.
		if (v.getId() == R.id.listHelpText) {
			mHelpView.setText(R.string.data_loading);
			mProgressBar.setVisibility(View.VISIBLE);
			initRadioButton();
			mHelpView.setOnClickListener(null);
		}  else if(v.getId()==R.id.main_right_btn){
			ChannelBean data = (ChannelBean) v.getTag();
				// Only blog channels in the listed apps open the editor, with request code 100,
				// passing the title saved by onPageChanged.
				if (TypeConstant.BLOG.equals(data.getType())&& HelpClass.isEqual(TsouConfig.APP_CID, "1798", "1814", "1681")) {
				Intent intent = new Intent(mContext, EditBBSReport.class);
				intent.putExtra("Extra", EditBBSReport.TASK_BBSREPORT);
				intent.putExtra("ExtraChid", data.getChid());
				intent.putExtra("ExtraTitle", title);
				startActivityForResult(intent, 100);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			View view = mPageViews.get(mPosition);
			XListView listView = (XListView)view.findViewById(R.id.xListView);
			Adapter adapter = listView.getAdapter();
			if(adapter instanceof HeaderViewListAdapter){
				HeaderViewListAdapter	wrapper = (HeaderViewListAdapter) adapter;
				adapter = wrapper.getWrappedAdapter();
			} 
			@SuppressWarnings("rawtypes")
			TsouAdapter tsouAdapter = (TsouAdapter)adapter;
			tsouAdapter.clear();
			listView.startLoadMore();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back finishes the hosting Activity and consumes the event. A non-Activity context
		// returns false without passing Back on to super.
		if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (getContext() instanceof Activity) {
				((Activity) getContext()).finish();
				return true;
			}
			return false;
		}
		return super.dispatchKeyEvent(event);
	}
}
