/*
 * Builds the intents that move from a list to a sub-list or to a detail screen. The extra keys
 * written here are the ones TsouListView reads in setIntent and BaseView reads in initTitleBar.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.lib.R;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.activity.TsouNewsDetailsActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ContentBean;

/** Opens a channel's list or an item's detail. */
public class Skip {
	private final Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public Intent getListIntent(ChannelBean channel) {
		// ExtraTitle becomes the title-bar text of the opened screen.
		return new Intent(mContext, TsouListActivity.class).putExtra("ExtraChid", channel.getChid())
				.putExtra("ExtraTitle", channel.getTitle()).putExtra("ExtraType", channel.getType())
				.putExtra("ExtraTypeID", channel.getTypeid());
	}

	public void skipToListActivity(ChannelBean channel) {
		mContext.startActivity(getListIntent(channel));
	}

	/** Opens bean's detail page, with the extras that TypeOtherActivity gives it too. */
	public void skipToContentActivity(String type, String typeId, TsouBean bean) {
		ContentBean content = new ContentBean(type, bean);
		// A bean without an id is sent with an empty one, so the extra is never null.
		String id = content.getId() == null ? "" : content.getId();
		// The title always comes from the news_details string, never from the bean.
		mContext.startActivity(new Intent(mContext, TsouNewsDetailsActivity.class).putExtra("ExtraID", id)
				.putExtra("ExtraType", type).putExtra("ExtraTitle", mContext.getString(R.string.news_details))
				.putExtra("ExtraTypeID", typeId).putExtra("ExtraPageURL", "News_Page?id=")
				.putExtra("ExtraChid", content.getChid()).putExtra("ExtraContentBean", content));
	}
}
