/*
 * Robolectric tests of the tab host, the home screen and two home views. Each test builds its
 * activity directly with Robolectric after Host.serve. A click that leaves a screen is read back
 * through Host.nextStarted, and nextChid takes that intent's ExtraChid to tell which channel would
 * open.
 */
package tsou;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import tsou.activity.TypeOtherActivity;
import tsou.example.Host;
import tsou.lib.R;
import tsou.lib.activity.MainHomeActivity;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.base.AppShareData;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.view.LineView;
import tsou.view.MainHomeTitleView;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Before
	public void setUp() throws Exception {
		Host.serve();
	}

	private static String nextChid() {
		return Host.nextStarted().getStringExtra("ExtraChid");
	}

	@Test
	public void tabBarShowsHomeAndOtherTabsEachWithItsActivity() {
		MainTabhostActivity tabs = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		RadioGroup bar = (RadioGroup) tabs.findViewById(R.id.tabBar);
		// The tab labels, joined by " | ", must be exactly these two in this order.
		assertEquals("首页 | 安庆热点", Host.texts(bar));
		FrameLayout content = (FrameLayout) tabs.findViewById(R.id.tabContent);
		Activity home = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(home instanceof MainHomeActivity);
		// The current tab's window decor view is the tab content's first child. After clicking the
		// second tab, the new decor view takes that place and the child count stays 1, so
		// switching tabs replaces the view rather than stacking it.
		assertSame(home.getWindow().getDecorView(), content.getChildAt(0));
		bar.getChildAt(1).performClick();
		Activity other = tabs.getLocalActivityManager().getCurrentActivity();
		assertTrue(other instanceof TypeOtherActivity);
		assertSame(other.getWindow().getDecorView(), content.getChildAt(0));
		assertEquals(1, content.getChildCount());
	}

	@Test
	public void homeShowsTitleAdsBannerAndGridOfRootChannels() {
		// HOME_DEFINED_TYPE chooses the home parts and their order, here OTHER then LINE. It is
		// static, so it has to be set before the activity is built.
		TsouConfig.HOME_DEFINED_TYPE = new TsouConfig.HomePart[] { TsouConfig.HomePart.OTHER, TsouConfig.HomePart.LINE };
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
		assertNotNull(home.findViewById(R.id.home_search));
		// The grid and the ad pager fill in after loading, so the test waits for each before
		// reading it. With this data the pager has 3 ads.
		Host.waitFor(() -> home.findViewById(R.id.gv_normal) != null);
		ViewPager ads = (ViewPager) home.findViewById(R.id.adPager);
		Host.waitFor(() -> ads.getAdapter() != null);
		assertEquals(3, ads.getAdapter().getCount());
		LinearLayout items = (LinearLayout) home.findViewById(R.id.llItem);
		// The OTHER and LINE parts give llItem two children; the first one opens channel 74305.
		assertEquals(2, items.getChildCount());
		items.getChildAt(0).performClick();
		assertEquals("74305", nextChid());
		GridView grid = (GridView) home.findViewById(R.id.gv_normal);
		// The grid holds 10 root channels. Position 3 is built through getView and opens channel
		// 74210.
		assertEquals(10, grid.getAdapter().getCount());
		grid.getAdapter().getView(3, null, grid).performClick();
		assertEquals("74210", nextChid());
		// With the home data, image1 of the line part is visible and opens channel 74167.
		assertEquals(View.VISIBLE, home.findViewById(R.id.image1).getVisibility());
		home.findViewById(R.id.image1).performClick();
		assertEquals("74167", nextChid());
	}

	@Test
	public void lineViewWithFewerThanTenChannelsShowsThreeFromTheFirst() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The LineView is built in a bare activity and fed three channels by hand through
		// attachData, with no loading involved. With this few channels, image1 is hidden and
		// image2 to image4 map to the channels in order: image2 opens "1" and image4 opens "3".
		LineView line = new LineView(activity);
		AsyncResult<ChannelBean> result = new AsyncResult<ChannelBean>();
		result.list = new ArrayList<ChannelBean>();
		for (String chid : new String[] { "1", "2", "3" }) {
			ChannelBean channel = new ChannelBean();
			channel.setChid(chid);
			result.list.add(channel);
		}
		line.attachData(result);
		assertEquals(View.GONE, line.findViewById(R.id.image1).getVisibility());
		line.findViewById(R.id.image2).performClick();
		assertEquals("1", nextChid());
		line.findViewById(R.id.image4).performClick();
		assertEquals("3", nextChid());
	}

	@Test
	public void loggedInOnlyWithAUserId() {
		Activity activity = Robolectric.buildActivity(Activity.class, new Intent()).setup().get();
		MainHomeTitleView title = new MainHomeTitleView(activity);
		assertFalse(title.isLoggedIn());
		// AppShareData.userId is static. The finally block puts it back to the empty string even
		// if the assertion fails, so later tests do not start logged in.
		AppShareData.userId = "42";
		try {
			assertTrue(title.isLoggedIn());
		} finally {
			AppShareData.userId = "";
		}
	}
}
