/*
 * Channel menu. setDataSource makes one equal-width tab per channel and fills the pager with the
 * matching views, pairing them by index. Tab taps and swipes both end in select, which highlights
 * the tab and reports the position to the listener.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ChannelBean;

/** A strip of tabs, one per channel, over a pager of the channels' pages. */
public class MenuViewPager extends LinearLayout {
	public interface OnPageChangedListener {
		void onPageChanged(int position);
	}

	private final LinearLayout mTabs;
	private final ViewPager mViewPager;
	/**
	 * Must be above zero, since it divides the screen width in setDataSource.
	 */
	private int mMaxVisibableItem = 4;
	private OnPageChangedListener mListener;

	public MenuViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.menu_view_pager, this);
		mTabs = (LinearLayout) findViewById(R.id.menuTabs);
		mViewPager = (ViewPager) findViewById(R.id.menuPager);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	/** How many tabs share the screen's width. */
	public void setMaxVisibableItem(int count) {
		// Takes effect at the next setDataSource, where the tab width is computed.
		mMaxVisibableItem = count;
	}

	/**
	 * Set this before setDataSource to hear about the first page too.
	 */
	public void setOnPageChangedListener(OnPageChangedListener listener) {
		mListener = listener;
	}

	/** One tab and one page per channel; the first page is shown and reported. */
	public void setDataSource(List<ChannelBean> channels, List<View> views) {
		// Tab width comes from the screen width: 1080 px over 4 tabs gives 270 px each.
		int width = getResources().getDisplayMetrics().widthPixels / mMaxVisibableItem;
		mTabs.removeAllViews();
		for (int i = 0; i < channels.size(); i++) {
			TextView tab = (TextView) View.inflate(getContext(), R.layout.menu_tab, null);
			tab.setText(channels.get(i).getTitle());
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			mTabs.addView(tab, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
		}
		// views must hold the page for channels.get(i) at index i, or tabs and pages disagree.
		mViewPager.setAdapter(new ViewListAdapter(views));
		select(0);
	}

	private void select(int position) {
		for (int i = 0; i < mTabs.getChildCount(); i++) {
			mTabs.getChildAt(i).setSelected(i == position);
		}
		if (mListener != null) {
			mListener.onPageChanged(position);
		}
	}
}
