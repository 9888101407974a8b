/*
 * Loads pictures by URL. A hit in the shared memory cache shows at once; otherwise a high-priority
 * Task on TaskManager downloads and decodes the bytes and posts the bitmap back to the main
 * thread. mUrl marks the latest request, so a slow download for an older URL cannot replace a
 * newer picture.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.net.URL;

import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;

/** An ImageView that loads its picture from a URL off the main thread. */
public class XImageView extends ImageView {
	/**
	 * Shared by all instances; LruCache counts entries by default, so it holds up to 32 bitmaps.
	 */
	private static final LruCache<String, Bitmap> sCache = new LruCache<String, Bitmap>(32);

	/** The URL last asked for; a picture that arrives for an older one is dropped. */
	private String mUrl;

	public XImageView(Context context) {
		super(context);
	}

	public XImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageURL(String url) {
		setImageURL(url, false);
	}

	/** Shows the picture at url; with cache, it is kept in memory for the next view that asks. */
	public void setImageURL(String url, boolean cache) {
		load(url, cache, false);
	}

	/** Shows the picture at url as this view's background. */
	public void setBackgroundURL(String url) {
		load(url, false, true);
	}

	private void load(final String url, final boolean cache, final boolean background) {
		// Set before the cache check, so any download still running for an earlier URL is ignored
		// when it arrives.
		mUrl = url;
		// A cache hit is used even when this call's cache flag is false.
		Bitmap cached = url == null ? null : sCache.get(url);
		if (cached != null) {
			show(cached, background);
			return;
		}
		TaskManager.getInstance().submit(new Task(Task.TASK_PRIORITY_HEIGHT) {
			@Override
			protected void doTask() {
				final Bitmap bitmap;
				try {
					byte[] bytes = Protocol.read(new URL(url).openStream());
					bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				} catch (IOException e) {
					// A null or malformed URL also ends here, since MalformedURLException is an
					// IOException; the view keeps its current picture.
					return;
				}
				if (bitmap != null && cache) {
					sCache.put(url, bitmap);
				}
				// Views may be changed only on the main thread, hence the post.
				post(new Runnable() {
					@Override
					public void run() {
						if (bitmap != null && url.equals(mUrl)) {
							show(bitmap, background);
						}
					}
				});
			}
		});
	}

	private void show(Bitmap bitmap, boolean background) {
		if (background) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			setImageBitmap(bitmap);
		}
	}
}
