/*
 * Scales views by the width ratio alone so proportions hold: a 200 by 100 view at scaleRate_W 1.5
 * becomes 300 by 150. The view must already have layout params.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;

import tsou.lib.activity.AppStart;

/** Sizes views from the 640-wide design. */
public class UIResize {
	/** Gives view the design's width and height scaled by the screen's width. */
	public static void setRelativeResizeUINew3(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = (int) (width * AppStart.scaleRate_W);
		params.height = (int) (height * AppStart.scaleRate_W);
		view.setLayoutParams(params);
	}
}
