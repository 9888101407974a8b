/*
 * Ad carousel. setData turns up to TsouConfig.AD_SIZE ads into cached XImageView pages with
 * matching point markers, and tapping an ad opens its detail through Skip. Every page change,
 * whether by swipe, tap or timer, goes through select, which updates the title and the selected
 * point. Calls made after construction switch on point navigation, auto-scroll, and protection
 * from a containing pager that would otherwise take the swipes.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.R;
import tsou.lib.bean.ADBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;

/** Ad carousel: one page per ad, the shown ad's title and one point per page. */
public class ADLayout extends FrameLayout {
	/**
	 * Milliseconds between automatic page turns.
	 */
	private static final int AUTO_SCROLL_DELAY = 4000;

	private final ViewPager mViewPager;
	private final TextView mTitle;
	private final LinearLayout mPoints;
	private final List<ADBean> mData = new ArrayList<ADBean>();
	private boolean isNavigator;
	private boolean isAutoScroll;
	private ViewPager mOuterPager;

	private final Runnable mAutoScroll = new Runnable() {
		@Override
		public void run() {
			if (mData.size() > 0) {
				// Wraps round: with 3 ads on page 2, (2 + 1) % 3 = 0 returns to the first.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
			}
			// Reposts itself every time, so once started the timer keeps running, even with no
			// ads.
			postDelayed(this, AUTO_SCROLL_DELAY);
		}
	};

	public ADLayout(Context context) {
		this(context, null);
	}

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		View.inflate(context, R.layout.ad_layout, this);
		mViewPager = (ViewPager) findViewById(R.id.adPager);
		mTitle = (TextView) findViewById(R.id.adTitle);
		mPoints = (LinearLayout) findViewById(R.id.adPoints);
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select(position);
			}
		});
	}

	/** Shows ads, at most TsouConfig.AD_SIZE of them. */
	public void setData(List<ADBean> ads) {
		mData.clear();
		// Copies at most AD_SIZE ads, so later changes to the caller's list do not reach mData.
		mData.addAll(ads.subList(0, Math.min(ads.size(), TsouConfig.AD_SIZE)));
		mPoints.removeAllViews();
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < mData.size(); i++) {
			final ADBean ad = mData.get(i);
			XImageView image = new XImageView(getContext());
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// true puts each logo in XImageView's shared cache.
			image.setImageURL(ad.getLogo(), true);
			image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new Skip(getContext()).skipToContentActivity(ad.getType(), ad.getTypeid(), ad);
				}
			});
			pages.add(image);
			ImageView point = new ImageView(getContext());
			point.setImageResource(R.drawable.ad_point);
			point.setPadding(4, 0, 4, 0);
			// Copied to a final local so each listener keeps its own index.
			final int position = i;
			point.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isNavigator) {
						mViewPager.setCurrentItem(position);
					}
				}
			});
			mPoints.addView(point);
		}
		mViewPager.setAdapter(new ViewListAdapter(pages));
		// Marks the first page's point and title directly rather than waiting for a page change.
		select(0);
	}

	private void select(int position) {
		// The guard leaves the title unchanged for a position past the ads.
		if (position < mData.size()) {
			mTitle.setText(mData.get(position).getTitle());
		}
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			mPoints.getChildAt(i).setSelected(i == position);
		}
	}

	public void hideTitle() {
		mTitle.setVisibility(View.GONE);
	}

	public void hidePoint() {
		mPoints.setVisibility(View.GONE);
	}

	/** A click on a point shows its page. */
	public void openNavigator() {
		isNavigator = true;
	}

	public View getADPointLayout() {
		return mPoints;
	}

	/** Shows the next page every few seconds, from the last back to the first. */
	public void openAutoScroll() {
		// The flag stops a second call from posting the runnable twice, which would halve the
		// interval.
		if (!isAutoScroll) {
			isAutoScroll = true;
			postDelayed(mAutoScroll, AUTO_SCROLL_DELAY);
		}
	}

	/** The pager this layout sits in; it leaves the ad pages their touches. */
	public void setPager(ViewPager pager) {
		mOuterPager = pager;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mOuterPager != null) {
			// Asked on every touch event, so the outer pager leaves horizontal swipes to the ad
			// pages.
			mOuterPager.requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
