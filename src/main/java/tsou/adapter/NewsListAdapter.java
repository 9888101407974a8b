/*
 * Binds NewsListBean rows to list item views, choosing one of four builders by each row's chid:
 * getView1 for one group of chids, getView2 for another, getView0 for 74443, and an inline builder
 * inside getView for every other chid. Each builder inflates its layout only when no view is
 * passed in, caches the child views in a HolderView stored as the view's tag, and on reuse reads
 * that holder back. getItemViewType must therefore group chids so that a recycled view carries the
 * layout its builder expects. The inline builder first resets every property its chid branches
 * change, then applies per-chid sizes, margins, arrows and text.
 */
package tsou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

public class NewsListAdapter extends TsouAdapter<NewsListBean> {

	public NewsListAdapter(Context context) {
		super(context);
	}

	/** The rows of getView1, of getView0 and getView2, and of the inline builder differ in layout. */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Type 1 holds exactly getView1's chids. Type 2 holds getView2's chids plus 74443, which
		// getView routes to getView0 instead; both builders inflate news_list_item and fill the
		// same holder fields, so the shared type still hands getView0 a view of the layout it
		// reads. Every other chid is type 0, the inline builder.
		String chid = mData.get(position).getChid();
		if (HelpClass.isEqual(chid, "74168", "74169", "74170")) {
			return 1;
		} else if (HelpClass.isEqual(chid, "74176", "74177", "74178", "74190", "74197", "74198", "74199", "74185", "74393", "74443")) {
			return 2;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String chid = mData.get(position).getChid();

		// The chid picks the builder, and the view each helper returns replaces convertView.
		if (HelpClass.isEqual(chid, "74168", "74169", "74170")
				) {
			convertView = getView1(position, convertView, parent);
		} else if (HelpClass.isEqual(chid, "74176", "74177", "74178", "74190", "74197", "74198", "74199", "74185", "74393")) {
			convertView = getView2(position, convertView, parent);

		} else if (HelpClass.isEqual(chid, "74443")) {
			convertView = getView0(position, convertView, parent);
		} else {
			HolderView holder = null;
			// A null convertView means there is no view to reuse, so the children are looked up
			// once and kept in the tag; later calls for this view skip findViewById.
			if (convertView == null) {
				holder = new HolderView();
				convertView = View.inflate(mContext, R.layout.news_list_item_new, null);
				holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
				holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
				holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
				holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
				holder.imageViewBg = (XImageView) convertView.findViewById(R.id.news_item_image_bg);
				holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
				holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
				holder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
				holder.news_line = (ImageView) convertView.findViewById(R.id.news_line);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}

			// A logo of "0.gif" means no image: both image views are hidden and given width 0 so
			// the text takes the space. Otherwise visibility and the news_new_image_width width
			// are set back, because a recycled view may still be in the hidden state.
			if (mData.get(position).getLogo().equals("0.gif")) {
				holder.imageView.setVisibility(View.GONE);
				holder.imageView.getLayoutParams().width = 0;

				holder.imageViewBg.setVisibility(View.GONE);
				holder.imageViewBg.getLayoutParams().width = 0;
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageViewBg.setVisibility(View.VISIBLE);
				holder.imageView.getLayoutParams().width = holder.imageViewBg.getLayoutParams().width = mContext
						.getResources().getDimensionPixelSize(R.dimen.news_new_image_width);
				holder.imageView.setBackgroundURL(mData.get(position).getLogo());
			}

			// An empty title or description clears the text that a recycled view still holds.
			if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
				holder.title.setText(mData.get(position).getTitle());
			} else
				holder.title.setText("");

			if (!TextUtils.isEmpty(mData.get(position).getDes())) {
				holder.date.setText(mData.get(position).getDes());
			} else
				holder.date.setText("");

			// A recycled view starts from the layout's state, which the chid branches below change.
			holder.date.setVisibility(View.VISIBLE);
			holder.rl_img.setVisibility(View.VISIBLE);
			holder.rl_img.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.img_arrow.setVisibility(View.GONE);
			holder.llContent.setBackgroundResource(0);
			holder.title.setMaxLines(2);
			holder.news_line.setVisibility(View.VISIBLE);
			((RelativeLayout.LayoutParams) holder.llContent.getLayoutParams()).rightMargin = 0;

			// registration time without its last two characters
			String str = mData.get(position).getRegtime();
			// getRegtime must have at least two characters; a 21-character value keeps its first
			// 19. Only the 56051-56054 and 56056-56057 branches use the result, where it replaces
			// the description in the date view.
			String newTime = str.substring(0, str.length() - 2);
			// The branches change only what the reset above restored, so a view reused across
			// chids shows no leftovers; a new branch that changes another property needs a
			// matching reset there.
			if (HelpClass.isEqual(chid, "74172", "74173", "74174")) {
				holder.img_arrow.setVisibility(View.VISIBLE);
				holder.img_arrow.setImageResource(R.drawable.tb_go);
				// The image and its background view receive the same numbers, so the two stay
				// matched; 220 by 150 is also what the fallback branch uses.
				UIResize.setRelativeResizeUINew3(holder.imageView, 220, 150);
				UIResize.setRelativeResizeUINew3(holder.imageViewBg, 220, 150);
				holder.llContent.setBackgroundResource(R.drawable.classify8);
				holder.title.setMaxLines(1);
				holder.news_line.setVisibility(View.GONE);
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.llContent
						.getLayoutParams();
				ll.rightMargin = 10;
			} else if (HelpClass.isEqual(chid, "56020", "56021")) {
				holder.img_arrow.setVisibility(View.GONE);
				UIResize.setRelativeResizeUINew3(holder.imageView, 180, 150);
				UIResize.setRelativeResizeUINew3(holder.imageViewBg, 180, 150);
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.llContent
						.getLayoutParams();
				ll.rightMargin = 10;
			} else if (HelpClass.isEqual(chid, "56046")) {
				holder.img_arrow.setVisibility(View.GONE);
				UIResize.setRelativeResizeUINew3(holder.imageView, 220, 150);
				UIResize.setRelativeResizeUINew3(holder.imageViewBg, 220, 150);
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.llContent
						.getLayoutParams();
				ll.rightMargin = 10;
				// 56046 hides the date line entirely; the reset above shows it again for the next
				// row.
				holder.date.setVisibility(View.GONE);
			} else if (HelpClass.isEqual(chid, "56048")) {
				holder.img_arrow.setVisibility(View.VISIBLE);
				// 56048 drops the image block: rl_img is hidden and its width set to 0, which the
				// reset restores to WRAP_CONTENT.
				holder.rl_img.setVisibility(View.GONE);
				holder.rl_img.getLayoutParams().width = 0;
			} else if (HelpClass.isEqual(chid, "56051", "56052", "56053", "56054")) {
				holder.img_arrow.setVisibility(View.VISIBLE);
				UIResize.setRelativeResizeUINew3(holder.imageView, 180, 130);
				UIResize.setRelativeResizeUINew3(holder.imageViewBg, 180, 130);
				// Here the trimmed registration time replaces the description set earlier.
				holder.date.setText(newTime);
			} else if (HelpClass.isEqual(chid, "56056", "56057")) {
				holder.img_arrow.setVisibility(View.GONE);
				holder.date.setText(newTime);
				RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) holder.llContent
						.getLayoutParams();
				ll.rightMargin = 10;
			} else {
				UIResize.setRelativeResizeUINew3(holder.imageView, 220, 150);
				UIResize.setRelativeResizeUINew3(holder.imageViewBg, 220, 150);
			}
		}
		return convertView;

	}

	/**
	 * Holds the child views found once per inflated row. getView0 and getView2 fill only
	 * llContent, title, imageView and date, leaving the other fields null, which is why their rows
	 * need a view type apart from getView1 and the inline builder.
	 */
	class HolderView {
		LinearLayout llContent;
		XImageView imageView;
		XImageView imageViewBg;
		TextView title;
		TextView date;
		ImageView img_arrow;
		/**
		 * Only getView1 reads frame, for its alternating background.
		 */
		FrameLayout frame;
		RelativeLayout rl_img;
		ImageView news_line;

	}

	/**
	 * Builds the news_list_item row used for chid 74443: optional type icon, logo image,
	 * alternating background, then title and description.
	 */
	public View getView0(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		int index = -1;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// When mType is in LISTVIEW_HAS_ICON_TYPE_ARRAY, mTypeID must parse as an int and be a
		// valid index into ICON_ARRAY; an entry of -1 hides the image, any other becomes its image
		// resource.
		if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
			index = Integer.parseInt(mTypeID);
			int bg = TsouRescourse.drawable.ICON_ARRAY[index];

			if (bg == -1) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(bg);
			}
		}

		// This runs after the icon step, so its visibility decision wins: a "0.gif" logo hides the
		// image even when an icon was set.
		if (mData.get(position).getLogo().equals("0.gif")) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageView.getLayoutParams().width = 0;
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen.news_image_width);
			holder.imageView.setBackgroundURL(mData.get(position).getLogo());
			// The width is the layout's again; the height comes from AdapterUtils.getImageHeight
			// with base 120 and the width scale rate AppStart.scaleRate_W.
			holder.imageView.getLayoutParams().height = (int) (AdapterUtils.getImageHeight(
					AppStart.scaleRate_W, 120));
		}

		// Rows alternate by position: 0, 2, 4 get LIST_VIEW_EVEN_BG and 1, 3, 5 get
		// LIST_VIEW_ODD_BG. LISTVIEW_HAS_BG_INCLUDE_ICON decides whether the whole row or only
		// llContent receives it.
		if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
			View myView;
			if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON)
				myView = convertView;
			else
				myView = holder.llContent;
			int id = -1;

			if (position % 2 == 0) {
				id = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
			} else {
				id = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
			}
			myView.setBackgroundResource(id);
		}

		// An empty title or description is made INVISIBLE rather than cleared, so it keeps its
		// space and hides any stale text from a recycled view; the next non-empty row makes it
		// VISIBLE again.
		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(mData.get(position).getTitle());
		} else
			holder.title.setVisibility(View.INVISIBLE);

		if (!TextUtils.isEmpty(mData.get(position).getDes())) {
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(mData.get(position).getDes());
		} else
			holder.date.setVisibility(View.INVISIBLE);

		return convertView;
	}

	/**
	 * Builds the news_list_item_new1 row for chids 74168, 74169 and 74170, with the tb_go2 arrow
	 * always shown and fixed image sizes.
	 */
	public View getView1(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item_new1, null);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.frame = (FrameLayout) convertView.findViewById(R.id.frame);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.imageViewBg = (XImageView) convertView.findViewById(R.id.news_item_image_bg);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			holder.img_arrow = (ImageView) convertView.findViewById(R.id.img_arrow);
			holder.rl_img = (RelativeLayout) convertView.findViewById(R.id.rl_img);
			holder.news_line = (ImageView) convertView.findViewById(R.id.news_line);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		// Unlike the inline builder, the visible branch sets no width, so the image keeps whatever
		// width the view already has.
		if (mData.get(position).getLogo().equals("0.gif")) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageView.getLayoutParams().width = 0;

			holder.imageViewBg.setVisibility(View.GONE);
			holder.imageViewBg.getLayoutParams().width = 0;

		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageViewBg.setVisibility(View.VISIBLE);
			holder.imageView.setBackgroundURL(mData.get(position).getLogo());
		}

		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setText(mData.get(position).getTitle());
		} else
			holder.title.setText("");

		if (!TextUtils.isEmpty(mData.get(position).getDes())) {
			holder.date.setText(mData.get(position).getDes());
		} else
			holder.date.setText("");

		// As in getView, getRegtime must have at least two characters or substring throws.
		String str = mData.get(position).getRegtime();
		String newTime = str.substring(0, str.length() - 2);
		holder.img_arrow.setVisibility(View.VISIBLE);

		holder.img_arrow.setImageResource(R.drawable.tb_go2);
		// The background view gets 184 by 180 against the image's 180 by 180, passed to
		// UIResize.setRelativeResizeUINew3.
		UIResize.setRelativeResizeUINew3(holder.imageView, 180, 180);
		UIResize.setRelativeResizeUINew3(holder.imageViewBg, 184, 180);

		// Even positions use classify9 on the frame and classify11 behind the image; odd positions
		// use classify10 and classify12, so adjacent rows alternate.
		if (position % 2 == 0) {
			holder.frame.setBackgroundResource(R.drawable.classify9);
			holder.imageViewBg.setBackgroundResource(R.drawable.classify11);
		} else {
			holder.frame.setBackgroundResource(R.drawable.classify10);
			holder.imageViewBg.setBackgroundResource(R.drawable.classify12);
		}

		return convertView;
	}

	/**
	 * Builds the news_list_item row for the type-2 chids other than 74443; its body matches
	 * getView0 step for step, so a change to one row style needs the same change in the other.
	 */
	public View getView2(int position, View convertView, ViewGroup parent) {
		HolderView holder = null;
		int index = -1;
		if (convertView == null) {
			holder = new HolderView();
			convertView = View.inflate(mContext, R.layout.news_list_item, null);
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.llContent);
			holder.title = (TextView) convertView.findViewById(R.id.news_item_title);
			holder.imageView = (XImageView) convertView.findViewById(R.id.news_item_image);
			holder.date = (TextView) convertView.findViewById(R.id.news_item_time);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}

		if (HelpClass.isEqual(mType, TsouConfig.LISTVIEW_HAS_ICON_TYPE_ARRAY)) {
			index = Integer.parseInt(mTypeID);
			int bg = TsouRescourse.drawable.ICON_ARRAY[index];

			if (bg == -1) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				holder.imageView.setImageResource(bg);
			}
		}

		if (mData.get(position).getLogo().equals("0.gif")) {
			holder.imageView.setVisibility(View.GONE);
			holder.imageView.getLayoutParams().width = 0;
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			holder.imageView.getLayoutParams().width = mContext.getResources().getDimensionPixelSize(R.dimen.news_image_width);
			holder.imageView.setBackgroundURL(mData.get(position).getLogo());
			// As in getView0, the height comes from AdapterUtils.getImageHeight with base 120 and
			// AppStart.scaleRate_W.
			holder.imageView.getLayoutParams().height = (int) (AdapterUtils.getImageHeight(
					AppStart.scaleRate_W, 120));
		}

		if (TsouConfig.LISTVIEW_HAS_DIFFERENT_BG) {
			View myView;
			if (TsouConfig.LISTVIEW_HAS_BG_INCLUDE_ICON)
				myView = convertView;
			else
				myView = holder.llContent;
			int id = -1;

			if (position % 2 == 0) {
				id = TsouRescourse.drawable.LIST_VIEW_EVEN_BG;
			} else {
				id = TsouRescourse.drawable.LIST_VIEW_ODD_BG;
			}
			myView.setBackgroundResource(id);
		}

		if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
			holder.title.setVisibility(View.VISIBLE);
			holder.title.setText(mData.get(position).getTitle());
		} else
			holder.title.setVisibility(View.INVISIBLE);

		if (!TextUtils.isEmpty(mData.get(position).getDes())) {
			holder.date.setVisibility(View.VISIBLE);
			holder.date.setText(mData.get(position).getDes());
		} else
			holder.date.setVisibility(View.INVISIBLE);

		return convertView;
	}
}
