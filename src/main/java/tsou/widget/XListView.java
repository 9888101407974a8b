/*
 * List with a load-more footer. startLoadMore shows the loading text and calls the listener, the
 * owner answers with stopLoadMore, and onScroll starts the next load when the last row comes into
 * view. isLoading allows one load at a time, and hasMore ends automatic loading after the last
 * page.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import tsou.lib.R;

/** A ListView whose footer loads the next page, when asked or when the list is scrolled to its end. */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private final TextView mFooter;
	private OnLoadMoreListener mListener;
	private boolean isLoading;
	private boolean hasMore = true;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = (TextView) View.inflate(context, R.layout.xlistview_footer, null);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// The footer is not selectable, so item clicks never report it.
		addFooterView(mFooter, null, false);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mListener = listener;
	}

	/** Loads the next page, unless a load is running. */
	public void startLoadMore() {
		// Without a listener nothing happens and the flag stays clear.
		if (!isLoading && mListener != null) {
			isLoading = true;
			mFooter.setVisibility(View.VISIBLE);
			mFooter.setText(R.string.data_loading);
			mListener.onLoadMore();
		}
	}

	/** Ends a load; the footer goes once the last page has come. */
	public void stopLoadMore(boolean more) {
		isLoading = false;
		hasMore = more;
		mFooter.setText(R.string.load_more);
		mFooter.setVisibility(more ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Needs real rows besides header and footer: 10 rows plus the footer make 11, and 6
		// visible rows from position 5 give 5 + 6 = 11, which reaches it.
		if (hasMore && totalItemCount > getFooterViewsCount() + getHeaderViewsCount()
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
