/*
 * Drives the app under Robolectric from plain code. serve() starts the content server once per JVM
 * and repoints ServersPort.SERVER_URL at it. waitFor and idleFor pump the main looper, so results
 * that background tasks post there actually get delivered. nextStarted and start turn a recorded
 * start request into a live activity, and texts and savePng read back what a screen shows. The
 * only shared state is the static server field, which lets every run call serve() without starting
 * a second server.
 */
package tsou.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tsou.lib.util.ServersPort;
import tsou.server.ContentServer;

/**
 * Runs the app under Robolectric for the example and the tests: the content server stand-in, the
 * main looper while background loads finish, started activities, and what a screen shows.
 */
public class Host {
	/**
	 * Shared by every call in this JVM; null until the first serve().
	 */
	private static ContentServer server;

	/** Starts the content server stand-in once and points the app's base address at it. */
	public static ContentServer serve() throws IOException {
		if (server == null) {
			server = ContentServer.start();
		}
		// Reassigned on every call, even when the server already runs, so a SERVER_URL changed
		// elsewhere is pointed back at it.
		ServersPort.SERVER_URL = server.base();
		return server;
	}

	/** Runs the main looper until done holds; background loads post their results to it. */
	public static void waitFor(BooleanSupplier done) {
		// A ten-second deadline in wall-clock time. The loop sleeps for real so background threads
		// can finish, rather than advancing the looper's clock.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle() runs everything already due on the main looper, including results posted by
			// finished background tasks, before done is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// Checked only after done, so a condition that turns true on the last pass still
			// returns.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt becomes a test failure rather than being swallowed.
				throw new AssertionError(e);
			}
		}
	}

	/** Advances the main looper's clock, running what falls due. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The next activity that the app asked to start, or null. */
	public static Intent nextStarted() {
		// Pops the intent from the shadow's queue, so each start request comes back only once;
		// peekNextStartedActivity leaves it in place.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity that intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
		// Needs an explicit component in the intent, since the class is loaded by the component's
		// class name.
		Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs create, start, post-create, resume and visible, so the returned activity
		// has its views in place.
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	/** The texts of the shown TextViews under view, in layout order. */
	public static String texts(View view) {
		List<CharSequence> out = new ArrayList<CharSequence>();
		collect(view, out);
		return String.join(" | ", out);
	}

	private static void collect(View view, List<CharSequence> out) {
		// A view that is not VISIBLE cuts off its whole subtree, so text inside a hidden parent is
		// left out.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews are skipped. Subclasses such as Button and EditText are TextViews, so
		// their text counts too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Depth-first in child index order: a parent's own text comes before its children's.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** Lays the activity's window out at the screen's size and saves it as a PNG. */
	public static void savePng(Activity activity, String file) throws IOException {
		View root = activity.getWindow().getDecorView();
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int height = activity.getResources().getDisplayMetrics().heightPixels;
		// Measure and layout must come before draw, or the views keep whatever size they last had.
		// EXACTLY forces the decor view to the full display size.
		root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, width, height);
		// At the 360dp by 640dp xhdpi configuration this is 720 by 1280 pixels, with alpha kept.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the result.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
