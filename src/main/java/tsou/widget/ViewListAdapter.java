/*
 * PagerAdapter over a fixed list of prebuilt views, used by ADLayout and MenuViewPager.
 */
package tsou.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Pages for a ViewPager, one made view each. */
public class ViewListAdapter extends PagerAdapter {
	private final List<View> mViews;

	public ViewListAdapter(List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Adds the same instance each time, so a view can sit in only one container at a time;
		// destroyItem removes it again.
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check, since the key object is the view itself.
		return view == object;
	}
}
