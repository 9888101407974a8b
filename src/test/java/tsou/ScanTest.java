/*
 * Robolectric tests of the QR scanner, reached from the home title's scan icon, and of the WeChat
 * callback activity. The scanner test feeds preview frames through the shadow of the activity's
 * private mCamera field. A blank frame leaves the hint text, the first frame with a code shows
 * that code, a later code does not replace it, and pausing the activity releases the camera.
 */
package tsou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import tsou.activity.zhanqing.ui.wxapi.WXEntryActivity;
import tsou.example.Host;
import tsou.example.LaunchRun;
import tsou.lib.R;
import tsou.view.MainHomeTitleView;
import tsou.zxing.MipcaActivityCapture;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	@Test
	public void scanIconOpensTheScannerWhichShowsTheDecodedCode() throws Exception {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new MainHomeTitleView(home).getView().findViewById(R.id.home_search).performClick();
		Intent intent = Host.nextStarted();
		ActivityController<MipcaActivityCapture> controller = Robolectric.buildActivity(MipcaActivityCapture.class, intent).setup();
		TextView result = (TextView) controller.get().findViewById(R.id.scanResult);
		Camera camera = ReflectionHelpers.getField(controller.get(), "mCamera");

		// 640*480*3/2 bytes is one 640x480 frame at 12 bits per pixel, the size of an NV21 preview
		// frame. It is all zeros, so it holds no code.
		shadowOf(camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
		assertEquals(home.getString(R.string.scan_hint), result.getText());
		shadowOf(camera).invokePreviewCallback(LaunchRun.qrFrame(camera, "test-code-7"));
		assertEquals("test-code-7", result.getText());
		shadowOf(camera).invokePreviewCallback(LaunchRun.qrFrame(camera, "later-code"));
		assertEquals("test-code-7", result.getText());

		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void weChatCallbackClosesItself() {
		// The activity must be finishing as soon as setup completes.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
