/*
 * The same carousel as ADLayout, under its own class name for layouts.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The ad carousel of the menu pages. */
public class MyADLayout extends ADLayout {
	public MyADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
