package tsou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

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
import tsou.widget.XImageView;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Before
	public void setUp() throws Exception {
		Host.serve();
	}

	@Test
	public void launchShowsTheSplashThenTheTabs() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("tsou.activity.zhanqing.ui");
		AppStart start = Host.start(launch);
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		XImageView logo = (XImageView) start.findViewById(R.id.logo);
		Host.waitFor(() -> logo.getDrawable() != null);
		assertTrue(SystemClock.uptimeMillis() >= TsouConfig.BOOT_SPLASH_TIME);
		Intent next = Host.nextStarted();
		assertEquals(MainTabhostActivity.class.getName(), next.getComponent().getClassName());
		assertFalse(next.getBooleanExtra("ExtraTitleBarAble", true));
	}
}
