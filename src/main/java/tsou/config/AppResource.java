/*
 * Fills the shared drawable ids in TsouRescourse for this app; initResource is the entry point and
 * delegates to initDrawable.
 */
package tsou.config;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.config.TsouRescourse;

public class AppResource {
	public static void initResource() {
		initDrawable();
	}

	private static void initDrawable() {
		 TsouRescourse.drawable.MENU_BG = -1;
		 TsouRescourse.drawable.NEEDS_RADIO_BUTTON_BG = R.drawable.fb_radiobutton_bg;
		 TsouRescourse.drawable.GUARD_ARRAY = new int[] { };
	}

}
