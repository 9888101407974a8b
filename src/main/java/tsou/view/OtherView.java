/*
 * Builds a page made of an auto-scrolling ad strip followed by channel entries. initView inflates
 * the layout and starts loading the ads, which are styled from TsouConfig flags once the load
 * succeeds. onDataAttached then splits the channel list: all but the last two become a two-column
 * image grid, and the second-to-last is reached through a banner placed above that grid. Several
 * inner grid adapters size each row's image from StaticConstant.sWidth and open the tapped
 * channel's list screen.
 */
package tsou.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

public class OtherView extends BaseView {


	/**
	 * Set in onDataAttached and read later by the banner's click listener.
	 */
	private List<ChannelBean> channelBeans;
	private ADLayout adLayout;
	private LinearLayout llItem;




	public OtherView(Context context) {
		super(context);
	}



	@Override
	protected void initView() {
		mContainer = inflate(R.layout.other_layout, null);
		llItem=(LinearLayout)mContainer.findViewById(R.id.llItem);
		adLayout = (ADLayout) mContainer.findViewById(R.id.adLayout);
		// An exception while starting the ad load is only printed, so the rest of the page is
		// still built.
		try {
			typeAD();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initData() {

	}

	/**
	 * 加载自动滚屏广告
	 */
	public View typeAD() throws Exception {
		// The listener runs when the ad task reports a result; it changes nothing on any status
		// other than SUCCESS.
		mCommonAsyncTask.taskInitAD(adLayout, null, new Async.TaskStatusListener<AsyncResult<ADBean>>() {
			@Override
			public void onResult(AsyncResult.ResultType status, AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
				/** 为ADLayout设置个性化的参数 */
				if (status == AsyncResult.ResultType.SUCCESS) {
					// Title, points, navigation and point position are applied only in compatible
					// mode; auto-scroll is checked separately below.
					if (TsouConfig.AD_COMPATIBLE) {
						if (!TsouConfig.AD_HAS_TITLE) {
							// 隐藏标题
							adLayout.hideTitle();
						}
						if (!TsouConfig.AD_HAS_POINTS) {
							// 隐藏导航点
							adLayout.hidePoint();
						}
						if (TsouConfig.AD_NAV_ABLE) {
							// 打开导航点点击功能
							adLayout.openNavigator();
						}
						// 设置导航点位置
						FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) adLayout.getADPointLayout().getLayoutParams();
						param.gravity = TsouConfig.AD_POINTS_POSITION;
					}
					if (TsouConfig.AD_AUTO_SCROLL) {
						// 打开广告自动循环
						adLayout.openAutoScroll();
					}
				}
			}
		});
		// Returns the same ADLayout that the task fills; the styling above is applied whenever
		// onResult is called.
		return adLayout;
	}




	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
		// Unchecked cast; the attached result is expected to hold ChannelBean items.
		channelBeans = (List<ChannelBean>) result.list;
		View banner = new LinearLayout(mContext);
		// Banner height follows sWidth: with 720 it is 720 × 66 / 640 = 74 after truncation.
		banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StaticConstant.sWidth*66/640 ));
		banner.setBackgroundResource(tsou.lib.R.drawable.classify3);
		banner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list is read when the banner is tapped, so with 6 channels the banner opens
				// index 4.
				ChannelBean catalogBean = channelBeans.get(channelBeans.size() - 2);
				new Skip(mContext).skipToListActivity(catalogBean);
			}
		});
		// Each call appends views to llItem; the banner goes in before the grid, so it shows above
		// it.
		llItem.addView(banner);
		View recommendView = View.inflate(mContext, R.layout.multi_recommend_item, null);
		MyGridView gridView = (MyGridView) recommendView.findViewById(R.id.gv_normal);
		gridView.setSelector(new BitmapDrawable(mContext.getResources()));
		gridView.setNumColumns(2);
		// The grid takes indices 0 to size − 3; with 6 channels it shows 0 to 3, index 4 is the
		// banner's and index 5 is shown nowhere. Row height with sWidth 720: 360 × 120 / 322 =
		// 134.
		gridView.setAdapter(new GridAdapter(getContext(), channelBeans.subList(0,channelBeans.size()-2),StaticConstant.sWidth/2 * 120
				/ 322).setType(result.msg, ""));
		llItem.addView(recommendView);

	}

	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;
		/**
		 * Image height for every row, fixed once by the caller.
		 */
		private int height;

		public GridAdapter(Context context, List<T> newsList, int height) {
			super(context, newsList);
			this.inflater = LayoutInflater.from(context);
			this.height = height;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
				// Every row uses the height passed in, instead of a formula inside the adapter.
				param.height = height;
				holder.imageView.setLayoutParams(param);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageView.setImageURL(((ChannelBean) getItem(position)).getLogo());
			// Set on every call because a recycled row may now stand for another position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChannelBean catalogBean = (ChannelBean) getItem(position);
					new Skip(mContext).skipToListActivity(catalogBean);
				}
			});
			return convertView;
		}
	}
	public class GridAdapter2<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter2(Context context, List<T> newsList) {
			super(context, newsList);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
				// With sWidth 720: (240 − 20) × 137 = 30140, divided by 194 = 155 after
				// truncation.
				param.height = ( StaticConstant.sWidth / 3 - 20) * 137
						/ 194;
				holder.imageView.setLayoutParams(param);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageView.setImageURL(((ChannelBean) getItem(position)).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChannelBean catalogBean = (ChannelBean) getItem(position);
					new Skip(mContext).skipToListActivity(catalogBean);
				}

			});
			return convertView;
		}
	}

	public class GridAdapter3<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter3(Context context, List<T> newsList) {
			super(context, newsList);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				holder.tvView2 = (TextView) convertView.findViewById(R.id.item_des);
				ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
				// With sWidth 720: (360 − 20) × 18 / 30 = 204.
				param.height = ( StaticConstant.sWidth / 2 - 20) * 18
						/ 30;
				holder.imageView.setLayoutParams(param);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageView.setImageURL(((ChannelBean) getItem(position)).getLogo());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ChannelBean catalogBean = (ChannelBean) getItem(position);
					new Skip(mContext).skipToListActivity(catalogBean);
				}

			});
			return convertView;
		}
	}


	/**
	 * Kept in a row's tag so recycled rows skip findViewById.
	 */
	class HolderView {
		TextView tvView1;
		TextView tvView2;
		XImageView imageView;
		LinearLayout bg_box;

	}
}
