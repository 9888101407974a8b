/*
 * Writes this app's values into the static settings inherited from TsouConfig: category and cid,
 * splash and home layout switches, grid and metro data ranges, the view, adapter and activity
 * classes to use, and ad, setting and list-divider options. initConstants only assigns, so code
 * that reads these shared fields sees these values only after it has run.
 */
package tsou.config;

import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.activity.TypeOtherActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;
import tsou.view.OtherView;

public class AppConfig extends TsouConfig {
	/**
	 * Calling it again sets every listed field back to the same values.
	 */
	public static void initConstants() {
		// 类目
		APP_CATEGORY = Category.NORMAL;

		// cid
		APP_CID = "1941";

		// 随机码分享商品url
		APP_SHARE_URL_INDENT = "c3lL3M";

		// 微信id
		APP_WX_ID = "YOUR_WECHAT_APP_ID";

		// --------------------splash-----------------------
		// 是否需要启动页
		BOOT_NEED_SPLASH = true;
		// -------------------splash end ---------------------

		// ---------------------home--------------------------
		// 首页部分type
		HOME_DEFINED_TYPE = new HomePart[] {HomePart.OTHER };
		// 首页底部tab
		TAB_BOTTOM_TYPE = new BottomType[] {BottomType.HOME, BottomType.MAP,
				BottomType.OTHER, BottomType.PERSEONAL, BottomType.SET };
		// 首页是否有天气
		HOME_HAS_WEATHER = true;
		// 首页是否有标题栏
		HOME_HAS_TITLE_BAR = true;

		// 首页天气是否固定在顶部
		HOME_IS_WEATHER_FIXED = true;
		// 宫格是否有标题
		GRID_HAS_TITLE = false;
		// 宫格横排个数
		GRID_COLUMN = 4;
		GRID_WIDTH = 158;
		// 宫格是展示哪一个data
		GRID_DATA_START = 0;
		GRID_DATA_END = 4;
		// 是否有规则宫格
		MULTI_GRID = false;
		// Each of the six MULTI_GRID arrays has two entries, which line up by position: entry 0 is
		// 3 columns at 160 by 160 with data 4 to 7, and entry 1 is 2 columns at 400 by 180 with
		// data from 7 and -1 as its end.
		MULTI_GRID_COLUMN = new int[] { 3, 2 };
		MULTI_GRID_WIDTH = new int[] { 160, 400 };
		MULTI_GRID_HEIGHT = new int[] { 160, 180 };

		// The second range starts at 7, where the first one ends.
		MULTI_GRID_START = new int[] { 4, 7 };
		MULTI_GRID_END = new int[] { 7, -1 };
		MULTI_GRID_HORIZONTAL_SPACING_ARRAY = new int[] { 5, 5 };
		MULTI_GRID_VERTICAL_SPACING_ARRAY = new int[] { 12, 15 };
		// 地铁样式data
		METRO_DATA_START = 0;
		METRO_DATA_END = 4;

		// --------------------home end-------------------------

		// -------------------customer view----------------------
		VIEW_MAIN_TITLE = MainHomeTitleView.class;
		// Class objects are stored rather than instances, so whichever code reads these fields
		// creates the objects.
		VIEW_OTHER = OtherView.class;
		VIEW_LINE = LineView.class;

		// --------------------customer adapter-----------------------------------
		ADAPTER_NEWS = NewsListAdapter.class;
		ADAPTER_LISTCOLUMN = ListColumnAdapter.class;

		// ----------------------tabGroup-----------------------------------------
		TAB_OTHER_CLASS = TypeOtherActivity.class;

		// -----------------------titleBar-------------------------------------
		TAB_OTHER_TITLE = "安庆热点";

		// ----------------------ad---------------------------------------------
		// 广告轮播数
		AD_SIZE = 10;
		// 广告是否自动滑动
		AD_AUTO_SCROLL = true;
		// 广告是一行展示完还是循环展示
		AD_COMPATIBLE = false;
		SPECIAL_INSIDE = false;

		// --------------------------setting-----------------------------------------
		// 在设置中是否展示个人中心
		SETTING_IS_PERSONAL_IN_SETTING= false;
		IS_MENU_SEARCH_ALL = true;
		// 是否有通知公告
		HAS_NOTIFICATION = false;

		// ----------------------------------------------------------------
		// 列表布局是否需要有虚线部分
		LISTVIEW_HAS_DIVIDER =false;
		// Seven type constants, each paired by position with one inner array in
		// LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY; for example, NEWS pairs with { ID_10 }.
		LIST_HAS_DIVIDER_TYPE_ARRAY = new String[] { TypeConstant.NEWS,
				TypeConstant.IMAGE, TypeConstant.PRODUCT, TypeConstant.SHOW,
				TypeConstant.COMPANY, TypeConstant.BLOG, TypeConstant.NEEDS };
		// Seven inner arrays match the seven types above, and the last one, for NEEDS, holds two
		// entries.
		LIST_HAS_DIVIDER_TYPE_ARRAY_ARRAY = new String[][] { { TypeConstant.ID_10 },
				{ TypeConstant.ID_0 }, { TypeConstant.ID_0 },
				{ TypeConstant.ID_0 }, { TypeConstant.ID_0 },
				{ TypeConstant.ID_0 }, { TypeConstant.ID_0,TypeConstant.ID_0} };

	}

}
