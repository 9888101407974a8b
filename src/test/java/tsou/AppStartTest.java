/*
 * Robolectric tests of the AppStart launch screen. Each test sets TsouConfig statics, launches the
 * app's launcher intent through Host, then checks what the logo view shows and that
 * MainTabhostActivity is started next without a title bar. The tests cover a plain splash, an
 * empty or failed splash list, guide pages and a multi-frame splash. tearDown puts the guide and
 * multi-splash flags back to false because TsouConfig fields are static and outlive a single test.
 */
package tsou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tsou.example.Host;
import tsou.lib.R;
import tsou.lib.activity.AppStart;
import tsou.lib.activity.MainTabhostActivity;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.util.ServersPort;
import tsou.widget.XImageView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Before
	public void setUp() throws Exception {
		Host.serve();
	}

	@After
	public void tearDown() {
		TsouConfig.BOOT_NEED_GUIDE = false;
		TsouConfig.BOOT_HAS_MULTI_SPLASH = false;
	}

	/**
	 * Asks the application's package manager for the launcher intent of
	 * "tsou.activity.zhanqing.ui" and starts it through Host.start. The result is returned as
	 * AppStart, so the launcher entry must resolve to that activity.
	 */
	private AppStart launch() throws Exception {
		return Host.start(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("tsou.activity.zhanqing.ui"));
	}

	/**
	 * Waits until some activity has been started, then takes that intent and checks that it
	 * targets MainTabhostActivity with ExtraTitleBarAble false. The default of true passed to
	 * getBooleanExtra means a missing extra also fails the check.
	 */
	private static void assertHomeOpened() {
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent next = Host.nextStarted();
		assertEquals(MainTabhostActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("ExtraTitleBarAble", true));
	}

	@Test
	public void launchFadesInTheSplashLogoThenOpensTheTabs() throws Exception {
		AppStart start = launch();
		assertHomeOpened();
		// The move to the tabs must not happen before BOOT_SPLASH_TIME milliseconds of uptime have
		// passed on the test clock.
		assertTrue(SystemClock.uptimeMillis() >= TsouConfig.BOOT_SPLASH_TIME);
		XImageView logo = (XImageView) start.findViewById(R.id.logo);
		// The logo drawable can arrive after the tabs intent is issued, so the test waits for it
		// instead of asserting at once.
		Host.waitFor(() -> logo.getDrawable() != null);
	}

	@Test
	public void emptyOrFailedSplashListShowsTheLoadingImage() throws Exception {
		// The loop runs twice. The first pass uses cid "1000" against the configured server.
		// Before the second pass, SERVER_URL points at a local address where the request fails.
		// Both passes must show R.drawable.loading and start no activity.
		TsouConfig.APP_CID = "1000";
		for (int i = 0; i < 2; i++) {
			AppStart start = launch();
			Host.waitFor(() -> start.findViewById(R.id.logo) != null);
			XImageView logo = (XImageView) start.findViewById(R.id.logo);
			// getCreatedFromResId checks which resource the drawable was built from, not just that
			// one is present.
			assertEquals(R.drawable.loading, shadowOf(logo.getDrawable()).getCreatedFromResId());
			assertNull(Host.nextStarted());
			ServersPort.SERVER_URL = "http://127.0.0.1:9/";
		}
	}

	@Test
	public void guidePagesEndWithTheStartButtonThatOpensTheTabs() throws Exception {
		// With the splash off and the guide on, AppStart shows the guide pages from GUARD_ARRAY:
		// two pages here, with classify10 as the last.
		TsouConfig.BOOT_NEED_SPLASH = false;
		TsouConfig.BOOT_NEED_GUIDE = true;
		TsouRescourse.drawable.GUARD_ARRAY = new int[] { R.drawable.classify9, R.drawable.classify10 };
		AppStart start = launch();
		Host.waitFor(() -> start.findViewById(R.id.ivStart) != null);
		View logo = start.findViewById(R.id.logo);
		View ivStart = start.findViewById(R.id.ivStart);
		// The start button stays hidden until the last guide page.
		assertEquals(View.GONE, ivStart.getVisibility());
		long t = SystemClock.uptimeMillis();
		// These three events share one downTime, so they form a single leftward swipe on the logo
		// from x=500 to x=100 at y=300. That swipe moves from the first page to the second and
		// last page.
		logo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 300, 0));
		logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 300, 300, 0));
		logo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 300, 0));
		assertEquals(R.drawable.classify10, shadowOf(((XImageView) logo).getDrawable()).getCreatedFromResId());
		assertEquals(View.VISIBLE, ivStart.getVisibility());
		ivStart.performClick();
		// The default of true means this passes only if clicking start actually stored
		// isFirst=false in the "myfile" preferences.
		assertFalse(start.getSharedPreferences("myfile", 0).getBoolean("isFirst", true));
		assertHomeOpened();
	}

	@Test
	public void multiFrameSplashAnimatesThenOpensTheTabs() throws Exception {
		// The splash time is cut to 100 ms and the test idles 500 ms. The cast to
		// AnimationDrawable fails by itself if the logo holds any other drawable type.
		TsouConfig.BOOT_HAS_MULTI_SPLASH = true;
		TsouConfig.BOOT_SPLASH_TIME = 100;
		AppStart start = launch();
		Host.waitFor(() -> start.findViewById(R.id.logo) != null);
		Host.idleFor(500);
		XImageView logo = (XImageView) start.findViewById(R.id.logo);
		assertTrue(((AnimationDrawable) logo.getDrawable()).isRunning());
		assertHomeOpened();
	}
}
