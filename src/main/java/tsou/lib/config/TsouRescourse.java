/*
 * The arrays start empty rather than null, so their length can be read before initResource runs.
 */
package tsou.lib.config;

/**
 * Resource ids that the app chooses, filled by AppResource.initResource(). -1 means none.
 */
public class TsouRescourse {
	public static class drawable {
		public static int MENU_BG = -1;
		public static int NEEDS_RADIO_BUTTON_BG = -1;
		/** 引导页 */
		public static int[] GUARD_ARRAY = new int[] {};
		/** 列表图标, indexed by the list's typeid */
		public static int[] ICON_ARRAY = new int[] {};
		public static int LIST_VIEW_EVEN_BG = -1;
		public static int LIST_VIEW_ODD_BG = -1;
	}
}
