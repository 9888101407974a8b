/*
 * Static, mutable settings read by the framework's screens, grouped by area. Class and array
 * fields with no initializer stay null until the app's config sets them, and the plain ints and
 * booleans start at 0 and false. A screen that creates an unset class such as VIEW_OTHER therefore
 * fails in its onCreate.
 */
package tsou.lib.config;

import android.app.Activity;
import android.view.Gravity;

import tsou.adapter.ListColumnAdapter;
import tsou.lib.base.TsouAdapter;
import tsou.lib.view.BaseView;

/**
 * The framework's settings. The app's AppConfig overwrites them in initConstants(); the rest keep
 * the defaults below.
 */
public class TsouConfig {
	public enum Category {
		NORMAL, SPECIAL
	}

	public enum HomePart {
		OTHER, LINE
	}

	/**
	 * MainTabhostActivity gives each tab the id ordinal() + 1, so reordering these constants
	 * changes the tab ids.
	 */
	public enum BottomType {
		HOME, MAP, OTHER, PERSEONAL, SET
	}

	// app
	public static Category APP_CATEGORY = Category.NORMAL;
	public static String APP_CID = "";
	public static String APP_SHARE_URL_INDENT = "";
	public static String APP_WX_ID = "";

	// splash and guide
	public static boolean BOOT_NEED_SPLASH = true;
	public static boolean BOOT_NEED_GUIDE = false;
	public static boolean BOOT_HAS_MULTI_SPLASH = false;
	public static int BOOT_SPLASH_TIME = 1000;
	public static int BOOT_SPLASH_MULTI_NUM = 3;

	// home
	public static HomePart[] HOME_DEFINED_TYPE = new HomePart[] { HomePart.OTHER };
	/**
	 * Only HOME by default, which gives a one-tab bar.
	 */
	public static BottomType[] TAB_BOTTOM_TYPE = new BottomType[] { BottomType.HOME };
	public static boolean HOME_HAS_BOTTOM_TAB = true;
	public static boolean HOME_HAS_WEATHER;
	public static boolean HOME_HAS_TITLE_BAR = true;
	public static boolean HOME_IS_WEATHER_FIXED;
	public static boolean GRID_HAS_TITLE;
	public static int GRID_COLUMN;
	public static int GRID_WIDTH;
	public static int GRID_DATA_START;
	public static int GRID_DATA_END;
	public static boolean MULTI_GRID;
	public static int[] MULTI_GRID_COLUMN;
	public static int[] MULTI_GRID_WIDTH;
	public static int[] MULTI_GRID_HEIGHT;
	public static int[] MULTI_GRID_START;
	public static int[] MULTI_GRID_END;
	public static int[] MULTI_GRID_HORIZONTAL_SPACING_ARRAY;
	public static int[] MULTI_GRID_VERTICAL_SPACING_ARRAY;
	public static int METRO_DATA_START;
	public static int METRO_DATA_END;

	// views, adapters and the tabs' screens, given as classes
	public static Class<? extends BaseView> VIEW_MAIN_TITLE;
	public static Class<? extends BaseView> VIEW_OTHER;
	public static Class<? extends BaseView> VIEW_LINE;
	@SuppressWarnings("rawtypes")
	public static Class<? extends TsouAdapter> ADAPTER_NEWS;
	public static Class<? extends ListColumnAdapter> ADAPTER_LISTCOLUMN;
	/**
	 * Used with TAB_OTHER_TITLE for the OTHER tab, so it must be set whenever TAB_BOTTOM_TYPE
	 * includes OTHER.
	 */
	public static Class<? extends Activity> TAB_OTHER_CLASS;
	public static String TAB_OTHER_TITLE = "";

	// ads
	public static int AD_SIZE = 5;
	public static boolean AD_AUTO_SCROLL;
	public static boolean AD_COMPATIBLE;
	public static boolean AD_HAS_TITLE = true;
	public static boolean AD_HAS_POINTS = true;
	public static boolean AD_NAV_ABLE;
	/**
	 * Gravity flags joined with bitwise or, placing the ad's page points at the bottom right.
	 */
	public static int AD_POINTS_POSITION = Gravity.RIGHT | Gravity.BOTTOM;
	public static boolean SPECIAL_INSIDE;

	// settings
	public static boolean SETTING_IS_PERSONAL_IN_SETTING;
	public static boolean IS_MENU_SEARCH_ALL;
	public static boolean HAS_NOTIFICATION;

	// lists
	public static boolean LISTVIEW_HAS_DIVIDER;
	public static String[] LIST_HAS_DIVIDER_TYPE_ARRAY;
	public static String[][] LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY;
	/**
	 * Empty rather than null, so it can be searched without a null check.
	 */
	public static String[] LISTVIEW_HAS_ICON_TYPE_ARRAY = new String[] {};
	public static boolean LISTVIEW_HAS_DIFFERENT_BG;
	public static boolean LISTVIEW_HAS_BG_INCLUDE_ICON;
	public static boolean LIST_HAS_COLUMN_TITLE = true;
	/** 便民栏目图片的高宽比 */
	public static double BIAN_MIN_SCALE = 1.0;
}
