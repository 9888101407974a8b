/*
 * Binds a list of channel beans to a ListView either as one channel per row or as grid rows of
 * three channels, or four when APP_CID is "1032". getCount and getView pick the shape from mTypeID
 * and chid1, and getView2 maps row r to the items starting at r times the column count. calc2
 * sizes cells and swaps the list's divider for an empty drawable with the vertical spacing as its
 * height. Grid images carry their item index as a tag, which onClick reads to open a list or
 * content screen through Skip.
 */
package tsou.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.widget.XImageView;

public class ListColumnAdapter extends TsouAdapter<ChannelBean> implements
		View.OnClickListener {

	/** 栏目标题是否需要显示 */
	private boolean isNeedTitle;
	private ListView father;
	/**
	 * Row height and cell width in pixels, both set by calc2.
	 */
	private int height;
	private int width;
	/** 便民栏目说明 */
	private String[] descriptions ;
	/**
	 * Chid1 of the item at the current position, set by getView before it picks a row layout.
	 */
	private String parentChid;

	public ListColumnAdapter(Context context) {
		super(context);
		isNeedTitle = TsouConfig.LIST_HAS_COLUMN_TITLE;
		// Seven entries read by getView11 at the row position, so their order must match the
		// channels shown there.
		descriptions = new String[]{ 	
				"各大影院近期影讯、价格、影评",			
				"各监测站点控制质量实时数据",
				"可根据车牌查询交通违法记录",
				"航班进出港时间、航班延误",
				"公共自行车站点查询、线路查询",	
				"输入快递号即可查询快递到哪了",
				"出行乘坐火车，在这里可以查询线路"
				};
		
	}

	/**
	 * Computes the grid cell size from the screen width. With sWidth 720, no padding and a
	 * horizontal spacing of 10, the 4-column case gives (720-30)/4 = 172 and the 3-column case
	 * (720-20)/3 = 233. In the "1561" case width is (720-1)/3 = 239 and height 239*221/213 = 247
	 * with integer division. The height adds the list's divider height read before
	 * setDividerHeight changes it.
	 */
	public void calc2(ListView father) {
		
		if(TsouConfig.APP_CID.equals("1032")){
			//4列
			int horizontalSpace = (int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int verticalSpace = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			width = (StaticConstant.sWidth - father.getPaddingLeft() - father.getPaddingRight() - horizontalSpace * 3) / 4;
			height = (int) (width * TsouConfig.BIAN_MIN_SCALE) + verticalSpace + father.getDividerHeight(); 		
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(verticalSpace);
		}else if(TsouConfig.APP_CID.equals("1561")){
			int verticalSpace = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			width = (StaticConstant.sWidth-1)/3;
			height = (StaticConstant.sWidth-1)/3*221/213;
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(verticalSpace);
		}
		else {
			//3列
			int horizontalSpace = (int) mContext.getResources().getDimension(R.dimen.bianmin_horizontal_spacing);
			int verticalSpace = (int) mContext.getResources().getDimension(R.dimen.bianmin_vertical_spacing);
			width = (StaticConstant.sWidth - father.getPaddingLeft() - father.getPaddingRight() - horizontalSpace * 2) / 3;
			height = (int) (width * TsouConfig.BIAN_MIN_SCALE) + verticalSpace + father.getDividerHeight(); 		
			father.setDivider(new BitmapDrawable());
			father.setDividerHeight(verticalSpace);
		}
	}

	public int getCount() {
		// 默认一行显示一个栏目，
		int count = mData.size();
	
		// Grid rows are ceiling divisions: 7 items give 7/3+1 = 3 rows, or 7/4+1 = 2 rows under
		// "1032".
		if (TypeConstant.ID_2.equals(mTypeID)) {
			if (mData.size() % 3 == 0)
				count = mData.size() / 3;
			else
				count = mData.size() / 3 + 1;

			if(TsouConfig.APP_CID.equals("1032")){
				if (mData.size() % 4 == 0)
					count = mData.size() / 4;
				else
					count = mData.size() / 4 + 1;
			}
		
		} else if (TypeConstant.ID_1.equals(mTypeID)) {
			// One row per item.
			count = mData.size();
		}

		// The channels share one parent, so the first one's chid1 tells the column, as in getView.
		if (mData.size() > 0 && HelpClass.isEqual(mData.get(0).getChid1(), "70845")) {// 该栏目显示为多列
			// This override uses three columns even under "1032", after the type checks above.
			if (mData.size() % 3 == 0)
				count = mData.size() / 3;
			else
				count = mData.size() / 3 + 1;
		}

		return count;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// In grid mode position is a row index, yet it is used here as an item index to pick
		// the parent chid.
		parentChid = mData.get(position).getChid1();
		// Type ID_2 takes the grid path before any chid check; among the rest, "70798" and
		// unmatched ids both get the single-row layout.
		if (TypeConstant.ID_2.equals(mTypeID)) {
			return getView2(position, convertView, parent);
		} else if(HelpClass.isEqual(parentChid, "74464")){
			return getView11(position, convertView, parent);
		}else if(HelpClass.isEqual(parentChid, "70798")){
			return getView1(position, convertView, parent);
		}
		else if (HelpClass.isEqual(parentChid, "70845")) {
			return getView2(position, convertView, parent);
		} else {
			return getView1(position, convertView, parent);
		}
	}

	/**
	 * Layout with a description line and an arrow. The description comes from descriptions by
	 * position, so position must stay below its seven entries.
	 */
	private View getView11(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext,
					R.layout.column_classification_item, null);
			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_item_title);
			holder.des = (TextView) convertView
					.findViewById(R.id.list_item_des);
			holder.img_go = (ImageView) convertView.findViewById(R.id.img_go);

			// Set only when the holder is created; a recycled view keeps the description visible.
			holder.des.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		holder.img_go.setImageResource(R.drawable.bm_go);
		
		String imageUrl = mData.get(position).getLogo();

		// A logo equal to "0.gif" hides the image with GONE, so the title moves into its space.
		if (!HelpClass.isEqual(imageUrl, "0.gif")) {
			holder.logo.setVisibility(View.VISIBLE);
			holder.logo.setImageURL(imageUrl, true);
		} else {
			holder.logo.setVisibility(View.GONE);
		}

		holder.title.setText(mData.get(position).getTitle());
		holder.des.setText(descriptions[position]);
		return convertView;
	}

	/**
	 * Single-row layout with logo and title only; holders made here leave des and img_go null.
	 */
	private View getView1(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;

		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext,
					R.layout.column_classification_item, null);
			holder.logo = (XImageView) convertView.findViewById(R.id.logo);
			holder.title = (TextView) convertView
					.findViewById(R.id.list_item_title);

			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		String imageUrl = mData.get(position).getLogo();

		if (!HelpClass.isEqual(imageUrl, "0.gif")) {
			holder.logo.setVisibility(View.VISIBLE);
			holder.logo.setImageURL(imageUrl, true);
		} else {
			holder.logo.setVisibility(View.GONE);
		}
	
		holder.title.setText(mData.get(position).getTitle());
		return convertView;
	}

	/**
	 * One grid row: position is a row index and each cell shows the item at firstPosition plus its
	 * column.
	 */
	private View getView2(int position, View convertView, ViewGroup parent) {
		HolderView2 holder;
		if (convertView == null) {
			holder = new HolderView2();
			if(TsouConfig.APP_CID.equals("1032")){
				//4列
				convertView = View.inflate(mContext, R.layout.image_company_list_item1, null);
			}else{
				//3列
				convertView = View.inflate(mContext, R.layout.image_company_list_item, null);
			}

			holder.imageViewList = (XImageView) convertView
					.findViewById(R.id.imageViewList);
			holder.textViewList = (TextView) convertView
					.findViewById(R.id.textViewList);

			holder.imageViewList1 = (XImageView) convertView
					.findViewById(R.id.imageViewList1);
			holder.textViewList1 = (TextView) convertView
					.findViewById(R.id.textViewList1);

			holder.imageViewList2 = (XImageView) convertView
					.findViewById(R.id.imageViewList2);
			holder.textViewList2 = (TextView) convertView
					.findViewById(R.id.textViewList2);
			
			// The fourth cell's views are looked up only under "1032", and every use below sits
			// behind the same check.
			if(TsouConfig.APP_CID.equals("1032")){
				holder.imageViewList3 = (XImageView) convertView
						.findViewById(R.id.imageViewList3);
				holder.textViewList3 = (TextView) convertView
						.findViewById(R.id.textViewList3);
			}
			
			// 需要标题时，图片高度加上标题高度
			android.view.ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
			if(isNeedTitle){
				lp.height += holder.textViewList.getMeasuredHeight();
			}
			// The fourth image receives the first image's LayoutParams object, so both share its
			// size.
			if(TsouConfig.APP_CID.equals("1032")){
				holder.imageViewList3.setLayoutParams(lp);
			}
			convertView.setTag(holder);
		} else {
			holder = (HolderView2) convertView.getTag();
		}

		// Row 2 starts at item 6 with three columns, or at item 8 with four.
		int firstPosition = position * 3;

		if(TsouConfig.APP_CID.equals("1032")){
			firstPosition = position * 4;
		}

		// 第一个
		String image_url = mData.get(firstPosition).getLogo();
		holder.imageViewList.setVisibility(View.VISIBLE);
		holder.imageViewList.setImageURL(image_url, true);
		// The tag is the item index that onClick reads back to find the bean.
		holder.imageViewList.setTag(firstPosition);
		holder.imageViewList.setOnClickListener(this);

		if (isNeedTitle) {
			holder.textViewList.setVisibility(View.VISIBLE);
			holder.textViewList.setText(mData.get(firstPosition).getTitle());
		} else {
			holder.textViewList.setVisibility(View.GONE);
		}
		// 第二个
		try {
			// On a last, partly filled row, get throws for the missing items. The catch hides the
			// cell's image and title, keeping the row's column widths.
			String image_url1 = mData.get(firstPosition + 1).getLogo();
			holder.imageViewList1.setVisibility(View.VISIBLE);
			holder.imageViewList1.setImageURL(image_url1, true);
			holder.imageViewList1.setTag(firstPosition + 1);
			holder.imageViewList1.setOnClickListener(this);

			if (isNeedTitle) {
				holder.textViewList1.setVisibility(View.VISIBLE);
				holder.textViewList1.setText(mData.get(firstPosition + 1)
						.getTitle());
			} else {
				holder.textViewList1.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.imageViewList1.setVisibility(View.INVISIBLE);
			// With titles shown the empty cell stays INVISIBLE to keep the row height; without
			// titles the title is GONE as in the filled case.
			holder.textViewList1.setVisibility(isNeedTitle ? View.INVISIBLE : View.GONE);
		}
		// 第三个
		try {
			// Third cell follows the same pattern as the second.
			String image_url2 = mData.get(firstPosition + 2).getLogo();
			holder.imageViewList2.setVisibility(View.VISIBLE);
			holder.imageViewList2.setImageURL(image_url2, true);
			holder.imageViewList2.setTag(firstPosition + 2);
			holder.imageViewList2.setOnClickListener(this);
			if (isNeedTitle) {
				holder.textViewList2.setVisibility(View.VISIBLE);
				holder.textViewList2.setText(mData.get(firstPosition + 2)
						.getTitle());
			} else {
				holder.textViewList2.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			holder.imageViewList2.setVisibility(View.INVISIBLE);
			holder.textViewList2.setVisibility(isNeedTitle ? View.INVISIBLE : View.GONE);
		}
		
		//第四个
		if(TsouConfig.APP_CID.equals("1032")){
			try {
				// Fourth cell, filled only under "1032", with the same catch for a short last row.
				String image_url3 = mData.get(firstPosition + 3).getLogo();
				holder.imageViewList3.setVisibility(View.VISIBLE);
				holder.imageViewList3.setImageURL(image_url3, true);
				holder.imageViewList3.setTag(firstPosition + 3);
				holder.imageViewList3.setOnClickListener(this);
				if (isNeedTitle) {
					holder.textViewList3.setVisibility(View.VISIBLE);
					holder.textViewList3.setText(mData.get(firstPosition + 3)
							.getTitle());
				} else {
					holder.textViewList3.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.imageViewList3.setVisibility(View.INVISIBLE);
				holder.textViewList3.setVisibility(isNeedTitle ? View.INVISIBLE : View.GONE);
			}
		}
		return convertView;
	}

	/**
	 * Views of one single-row item; des and img_go are filled only by getView11.
	 */
	class HolderView {
		XImageView logo;
		TextView title;
		TextView des;
		ImageView img_go;
	}

	/**
	 * Image and title pairs for the cells of one grid row; the fourth pair is looked up only under
	 * "1032".
	 */
	class HolderView2 {
		public XImageView imageViewList, imageViewList1, imageViewList2,imageViewList3;
		public TextView textViewList, textViewList1, textViewList2,textViewList3;
	}

	/**
	 * Only grid images register this listener, so the tag is always an item index set in getView2.
	 * Type ID_2 opens the channel's list, ID_1 opens its content with mType, and any other type
	 * does nothing.
	 */
	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		ChannelBean bean = mData.get(index);
		Skip skip = new Skip(mContext);
		if (TypeConstant.ID_2.equals(mTypeID)) {// 多列
			skip.skipToListActivity(bean);
		} else if (TypeConstant.ID_1.equals(mTypeID)) {
			skip.skipToContentActivity(mType, mTypeID, bean);
		}
	}

}
