/*
 * Builds a block of four clickable channel images and opens a channel's list screen when one is
 * tapped. initView inflates the layout, wires the images to this view's onClick and sizes them;
 * onDataAttached then stores the channel list and fills the images. The stored list is shared:
 * onClick looks up the tapped channel using the same index mapping that onDataAttached chose, so
 * the two methods must stay in step. Two inner grid adapters and a holder class turn channel lists
 * into rows of images that open the same list screen.
 */
package tsou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.Skip;
import tsou.lib.view.BaseView;
import tsou.widget.XImageView;

public class LineView extends BaseView {

	/**
	 * Set by onDataAttached and read by onClick to turn a tapped image back into its channel.
	 */
	private List<ChannelBean> channelBeans;
	private XImageView image1, image2, image3, image4;
	private LinearLayout linear1, linear2;
	private LinearLayout llItem;

	public LineView(Context context) {
		super(context);
	}



	@Override
	protected void initView() {

		// Every findViewById below searches this inflated tree, so it must be assigned first.
		mContainer = inflate(R.layout.multi_item2, null);

		image1 = (XImageView) mContainer.findViewById(R.id.image1);
		image2 = (XImageView) mContainer.findViewById(R.id.image2);
		image3 = (XImageView) mContainer.findViewById(R.id.image3);
		image4 = (XImageView)  mContainer.findViewById(R.id.image4);
        linear1=(LinearLayout)mContainer.findViewById(R.id.linear1);
        linear2=(LinearLayout)mContainer.findViewById(R.id.linear2);
		// All four images share this view's onClick, which tells them apart by view id.
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		// Inner gaps are half the outer ones so that adjacent edges add up: 10 below the first row
		// plus 10 above the second gives 20 between rows, and the image paddings of 10 on each
		// side give 20 between columns.
		linear1.setPadding(20, 20, 20, 10);
		linear2.setPadding(20, 10, 20, 20);
		ViewGroup.LayoutParams param_image1 = image1.getLayoutParams();
		// Integer height from StaticConstant.sWidth, multiplied before dividing so little is lost
		// to truncation; with sWidth 720: 720/4 = 180, minus 40 = 140, times 166 = 23240, divided
		// by 140 = 166.
		param_image1.height =(StaticConstant.sWidth / 4 - 40) * 166
				/ 140;
		image1.setPadding(0, 0, 10, 0);
		image2.setPadding(10, 0, 0, 0);
		ViewGroup.LayoutParams param_image3 = image3.getLayoutParams();
		// Same formula as image1, so the images that carry a height setting match.
		param_image3.height = ((StaticConstant.sWidth / 4 - 40) * 166
				/ 140);
		image3.setPadding(0, 0, 10, 0);
		image4.setPadding(10, 0, 0, 0);

	}


	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception {
			// Unchecked cast; the attached result is expected to hold ChannelBean items.
			channelBeans = (List<ChannelBean>) result.list;
			// Below 10 channels the first image is hidden and channels 0 to 2 go into image2 to
			// image4; from 10 on, channels 0 to 3 fill image1 to image4 in order.
			if(channelBeans.size()<10)
			{
				image1.setVisibility(GONE);
				image2.setImageURL(channelBeans.get(0).getLogo());
				image3.setImageURL(channelBeans.get(1).getLogo());
				image4.setImageURL(channelBeans.get(2).getLogo());
			}else
			{    image1.setVisibility(VISIBLE);
				image1.setImageURL(channelBeans.get(0).getLogo());
				image2.setImageURL(channelBeans.get(1).getLogo());
				image3.setImageURL(channelBeans.get(2).getLogo());
				image4.setImageURL(channelBeans.get(3).getLogo());
			}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Uses the same size test and index mapping as onDataAttached, so in the short case image2
		// opens channel 0 rather than channel 1.
		if(channelBeans.size()<10)
		{
			switch (v.getId()) {

			case R.id.image2: {

				ChannelBean catalogBean = channelBeans.get(0);
				new Skip(mContext).skipToListActivity(catalogBean);

			}
				break;

			case R.id.image3: {

				ChannelBean catalogBean = channelBeans.get(1);
				new Skip(mContext).skipToListActivity(catalogBean);

			}
				break;
			case R.id.image4: {

				ChannelBean catalogBean = channelBeans.get(2);
				new Skip(mContext).skipToListActivity(catalogBean);

			}
				break;
		}
		}else{
			switch (v.getId()) {
				case R.id.image1: {
					ChannelBean catalogBean = channelBeans.get(0);
					new Skip(mContext).skipToListActivity(catalogBean);
				}
				break;
				case R.id.image2: {

					ChannelBean catalogBean = channelBeans.get(1);
					new Skip(mContext).skipToListActivity(catalogBean);

				}
					break;

				case R.id.image3: {

					ChannelBean catalogBean = channelBeans.get(2);
					new Skip(mContext).skipToListActivity(catalogBean);

				}
				break;
				case R.id.image4: {

					ChannelBean catalogBean = channelBeans.get(3);
					new Skip(mContext).skipToListActivity(catalogBean);

				}
				break;
			}
		}

	}

	/**
	 * Grid adapter that shows each channel's logo and opens its list screen when the row is
	 * tapped.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {

		private LayoutInflater inflater;

		public GridAdapter(Context context, List<T> newsList) {
			super(context, newsList);
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			HolderView holder;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// stored in the tag gives the image without another lookup.
			if (convertView == null) {
				holder = new HolderView();

				convertView = View.inflate(mContext, R.layout.multi_item, null);
				holder.imageView = (XImageView) convertView.findViewById(R.id.item_image);
				ViewGroup.LayoutParams param = holder.imageView.getLayoutParams();
				// With sWidth 720: 720/3 = 240, minus 20 = 220, times 78 = 17160, divided by 177 =
				// 96 after truncation.
				param.height = (StaticConstant.sWidth / 3 -20) * 78
						/ 177;
				holder.imageView.setLayoutParams(param);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			holder.imageView.setImageURL(((ChannelBean) getItem(position)).getLogo());
			// Set on every call, not only on inflate, because a recycled row now stands for a
			// different position.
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
	 * Same as GridAdapter, but sizes the image from the full sWidth and also looks up the
	 * description text view.
	 */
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
				// With sWidth 720: 700 × 124 = 86800, divided by 614 = 141 after truncation.
				param.height = (StaticConstant.sWidth  -20) * 124
						/ 614;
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
	 * Kept in a row's tag so recycled rows can reuse their child views.
	 */
	class HolderView {
		TextView tvView1;
		TextView tvView2;
		XImageView imageView;
		LinearLayout bg_box;

	}
}
