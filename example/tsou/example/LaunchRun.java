/*
 * Walks the app end to end in one test. Each step triggers a start request, turns it into an
 * activity with Host.start and snapshots it with show. The order matters: the splash must hand
 * over before the tab host exists, the home grid must have loaded before its cells are clicked,
 * and the scan screen must have opened its camera before a frame is fed.
 */
package tsou.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import tsou.activity.zhanqing.ui.wxapi.WXEntryActivity;
import tsou.lib.R;
import tsou.lib.activity.MainTabhostActivity;
import tsou.widget.MenuViewPager;

/**
 * The route a user takes: the launcher to the home's tabs, the Other tab, the home's channels
 * (a news list and an item, the menu pager, the single page, a column list as rows and as a grid),
 * the scan icon with a QR code in front of the camera, and the WeChat callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchRun {
	/**
	 * Relative to the working directory.
	 */
	private static final File DIR = new File("target/screens");
	/**
	 * Numbers the saved screenshots; incremented before use, so the first file gets 1.
	 */
	private int screen;

	@Test
	public void run() throws Exception {
		DIR.mkdirs();
		System.out.println("content server stand-in at " + Host.serve().base());
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity start = Host.start(launch);
		show(start, "splash");
		// Polls until the splash asks for its next screen. Peeking keeps that intent queued for
		// the nextStarted call below.
		Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		MainTabhostActivity tabs = Host.start(Host.nextStarted());
		// The tab host keys each tab's activity by its checked id, BottomType.ordinal() + 1, so
		// HOME is "1".
		Activity home = tabs.getLocalActivityManager().getActivity("1");
		// The grid is there only once the home's channel list has loaded, so the test waits for
		// the view instead of finding it at once.
		GridView grid = (GridView) waitForView(home, R.id.gv_normal);
		show(tabs, "home");

		// Tab ids follow the same ordinal() + 1 rule. Clicking a RadioButton checks it, which
		// makes the tab host switch screens.
		tabs.findViewById(tsou.lib.config.TsouConfig.BottomType.OTHER.ordinal() + 1).performClick();
		show(tabs, "other tab");
		tabs.findViewById(tsou.lib.config.TsouConfig.BottomType.HOME.ordinal() + 1).performClick();

		// Each cell click starts a new activity. Cell 1 shows a web page rather than a list, so it
		// waits for R.id.webView instead of the list.
		for (int cell : new int[] { 5, 0, 1, 2, 3 }) {
			// A null name only lets pending work settle and saves nothing, so the grid is laid out
			// before a cell is clicked.
			show(tabs, null);
			// getChildAt counts only the grid's child views in place, so the cell must be on
			// screen.
			grid.getChildAt(cell).performClick();
			Activity list = Host.start(Host.nextStarted());
			View rows = waitForView(list, cell == 1 ? R.id.webView : R.id.xListView);
			show(list, "channel " + cell);
			if (cell == 0) {
				((MenuViewPager) list.findViewById(R.id.menuViewPager)).getViewPager().setCurrentItem(3);
				show(list, "menu needs page");
			}
			if (cell == 5) {
				ListView listView = (ListView) rows;
				// Clicks the first row as position 0 with id 0, which the list's item click
				// listener receives like a tap.
				listView.performItemClick(listView.getChildAt(0), 0, 0);
				Activity details = Host.start(Host.nextStarted());
				// An always-true condition idles the looper once, delivering whatever the detail
				// screen posted while starting.
				Host.waitFor(() -> true);
				show(details, "news detail");
			}
		}

		home.findViewById(R.id.home_search).performClick();
		Activity scan = Host.start(Host.nextStarted());
		show(scan, "scan");
		// Reads the activity's private mCamera field by reflection, so the scan screen must
		// already have opened its camera.
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		// Delivers one synthetic preview frame to the callback the activity registered.
		shadowOf(camera).invokePreviewCallback(qrFrame(camera, "zhanqing:74443"));
		show(scan, "scan result");

		Activity wx = Host.start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class));
		System.out.println("WXEntryActivity finished itself: " + wx.isFinishing());
	}

	/** Waits until the activity shows the view with id. */
	private static View waitForView(Activity activity, int id) {
		// Looked up again after the wait, since the lambda only reports whether the view exists.
		Host.waitFor(() -> activity.findViewById(id) != null);
		return activity.findViewById(id);
	}

	/** Waits for images, prints the screen's texts and saves its PNG. */
	private void show(Activity activity, String name) throws Exception {
		// Ten rounds of idling plus real 30 ms sleeps, about 300 ms in all, let image loads on
		// background threads finish and post back.
		for (int i = 0; i < 10; i++) {
			Host.waitFor(() -> true);
			Thread.sleep(30);
		}
		// Then moves the looper's clock 600 ms, so posts delayed by up to that much also run.
		Host.idleFor(600);
		if (name == null) {
			return;
		}
		// For example, the third screen saved, "other tab", becomes
		// target/screens/3-other-tab.png.
		String file = new File(DIR, (++screen) + "-" + name.replace(' ', '-') + ".png").getPath();
		Host.savePng(activity, file);
		System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") -> " + file);
		System.out.println(Host.texts(activity.getWindow().getDecorView()));
	}

	/** An NV21 preview frame of the camera's size holding a QR code of text. */
	public static byte[] qrFrame(Camera camera, String text) throws Exception {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 is a full-size luma plane followed by a half-size interleaved chroma plane, so 1.5
		// bytes per pixel. A 640 by 480 preview needs 460800 bytes.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		// 128 is neutral chroma. Once the loop below overwrites the first width*height luma bytes,
		// the frame is grey-scale.
		Arrays.fill(frame, (byte) 128);
		// Encoded as a square the height of the preview. The encoder scales modules up to fill
		// that size.
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height);
		for (int y = 0; y < size.height; y++) {
			for (int x = 0; x < size.width; x++) {
				// Columns past the code's width stay light (255), so the code sits at the left
				// edge on a white field.
				boolean dark = x < code.getWidth() && code.get(x, y);
				frame[y * size.width + x] = (byte) (dark ? 0 : 255);
			}
		}
		return frame;
	}
}
