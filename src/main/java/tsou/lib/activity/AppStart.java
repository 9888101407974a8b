/*
 * Runs the launch screen. onCreate goes full screen, records the display size in StaticConstant
 * and in this class's public static scale fields, and submits LoadingListTask. The task fetches a
 * JSON list of TsouBean on a worker thread, fills loadingBean and reports to mHandler on the main
 * thread. mHandler inflates the layout through init, then runs flash (splash), guide (swipeable
 * pages) or skip, as the TsouConfig flags choose. skip opens the main screen and finishes this
 * activity two seconds later.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import luki.base.AppException;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TsouRescourse;
import tsou.lib.protocol.Protocol;
import tsou.lib.task.Task;
import tsou.lib.task.TaskManager;
import tsou.lib.util.HelpClass;
import tsou.lib.util.ServersPort;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

public class AppStart extends Activity {

	/**
	 * Assigned only in init, so flash and guide need init to have run first.
	 */
	private XImageView logoImage;
	/**
	 * Current guide page, which onFling keeps within 0 to count - 1.
	 */
	private int index = 0;

	private GestureDetector gd;
	/**
	 * Design width. Real width divided by it gives scaleRate_W; for example, 1080 px gives 1.6875.
	 */
	private int originalW = 640;
	/**
	 * Design height of the guide button area. Scaled by width it gives h in guide: at 1080 px
	 * wide, (int)(790 * 1.6875) = 1333.
	 */
	private int originalBtnH = 790;
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Height ratio against a 960 design height; for example, a 1920 px screen gives 2.0.
	 */
	public static double scaleRate;
	public static double scaleRate_W;
	private static int guid_count = 0;
	private String httpUrl;
	/**
	 * Written on the task's worker thread and read in flash on the main thread, only after message
	 * 0 has been posted.
	 */
	private List<TsouBean> loadingBean;
	private int count;

	/**
	 * The only sender is the Timer in flash, which runs off the main thread. This handler carries
	 * skip back onto the main thread and ignores msg.what.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			skip();
		}
	};
	/**
	 * Created on the main thread, so LoadingListTask reaches the UI only through here. 0 means the
	 * list loaded; 1000 means an empty response or a failed load.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Any code other than 0 shows the bundled loading drawable in place of a downloaded
			// logo.
			if (msg.what == 0) {
				if (TsouConfig.BOOT_NEED_SPLASH) {
					// init must come first because flash and guide both use logoImage.
					init();
					flash();
				} else if (TsouConfig.BOOT_NEED_GUIDE) {
					init();
					guide();
				} else {
					skip();
				}
			} else {
				init();
				logoImage.setImageResource(R.drawable.loading);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature must be requested before any setContentView, which here happens only
		// later in init.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		StaticConstant.sWidth = metric.widthPixels;
		StaticConstant.sHeight = metric.heightPixels;

		loadingBean = new ArrayList<TsouBean>();

		getScreenMatrix();

		// Only starts the background load; every further screen step is driven from mHandler.
		getLoadingImage();

	}

	private void getScreenMatrix() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		scaleRate_W = (screenWidth * 1.0) / originalW;
		scaleRate = (screenHeight * 1.0) / 960;

		System.out.println("screenW=" + screenWidth + " screenH="
				+ screenHeight + " scaleRate_W=" + scaleRate_W + " scaleRate_H="
				+ scaleRate);

	}

	/** 初始化logo */
	private void init() {
		setContentView(R.layout.loading);
		logoImage = (XImageView) findViewById(R.id.logo);
	}

	/** 引导页面 */
	private void guide() {

		// Mode 0 is MODE_PRIVATE. isFirst defaults to true, so a fresh install shows the guide.
		final SharedPreferences pre = getSharedPreferences("myfile", 0);
		boolean isFirst = pre.getBoolean("isFirst", true);

		if (isFirst) {

			float scale = StaticConstant.sWidth * 1.0f / originalW;
			int h = (int) (originalBtnH * scale);
			final ImageView ivStart = (ImageView) findViewById(R.id.ivStart);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivStart
					.getLayoutParams();
			// The default margin is 30 design px scaled by width, for example (int)(30 * 1.6875) =
			// 50 at 1080 px.
			params.bottomMargin = (int) (30.0 * scaleRate_W);
			UIResize.setRelativeResizeUINew3(ivStart, 325, 300);

			// 按客户cid调整开始按钮的位置和尺寸
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1736")) {
				params.bottomMargin = (h / 8) - 50;
				UIResize.setRelativeResizeUINew3(ivStart, 325, 200);
			}
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1814")) {
				params.bottomMargin = (h / 6);
				UIResize.setRelativeResizeUINew3(ivStart, 325, 140);
			}
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1636")) {
				params.bottomMargin = (h / 7) - 12;
				UIResize.setRelativeResizeUINew3(ivStart, 310, 80);
			}

			if (HelpClass.isEqual(TsouConfig.APP_CID, "1648")) {
				params.bottomMargin = (h / 8) - 50;
				UIResize.setRelativeResizeUINew3(ivStart, 310, 80);
			}
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1682")) {
				params.bottomMargin = (h / 6) + 30;
				UIResize.setRelativeResizeUINew3(ivStart, 350, 90);
			}
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1737")) {
				params.bottomMargin = (h / 6);
				UIResize.setRelativeResizeUINew3(ivStart, 300, 180);
			}

			if (HelpClass.isEqual(TsouConfig.APP_CID, "1690")) {
				params.bottomMargin = ((int) (960 * scale / 6));
				UIResize.setRelativeResizeUINew3(ivStart, 325, 85);
			}
			if (HelpClass.isEqual(TsouConfig.APP_CID, "1798")) {
				params.bottomMargin = ((int) (960 * scale / 6 - 30));
				UIResize.setRelativeResizeUINew3(ivStart, 325, 150);
			}

			ivStart.setLayoutParams(params);
			// Hidden until a fling reaches the last page.
			ivStart.setVisibility(View.GONE);
			ivStart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ivStart.setVisibility(View.GONE);
					// Saving false makes later launches go straight to skip.
					pre.edit().putBoolean("isFirst", false).commit();

					skip();
				}
			});

			// Page count comes from GUARD_ARRAY, and the guide always opens at page 0.
			count = TsouRescourse.drawable.GUARD_ARRAY.length;
			index = 0;
			logoImage
					.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);

			GestureDetector.SimpleOnGestureListener gdListener = new GestureDetector.SimpleOnGestureListener() {

				@Override
				public void onShowPress(MotionEvent e) {

				}

				@Override
				public boolean onScroll(MotionEvent e1, MotionEvent e2,
						float distanceX, float distanceY) {
					return false;
				}

				@Override
				public void onLongPress(MotionEvent e) {

				}

				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					// A positive distance means the finger moved left, which advances a page.
					// Flings of 10 px or less are ignored, and with 3 pages a left fling on page 2
					// is clamped back to 2.
					float distance = e1.getX() - e2.getX();
					if (Math.abs(distance) > 10) {
						if (distance > 0) {
							index++;
							index = (index < count) ? index : count - 1;
						} else {
							index--;
							index = (index >= 0) ? index : 0;
						}

						logoImage
								.setImageResource(TsouRescourse.drawable.GUARD_ARRAY[index]);

						// 最后一页才显示开始按钮
						if (index == count - 1) {
							ivStart.setVisibility(View.VISIBLE);
						} else {
							ivStart.setVisibility(View.GONE);
						}

					}
					return true;

				}

				@Override
				public boolean onDown(MotionEvent e) {
					// Returning true makes the touch listener claim the down event, so the view
					// keeps receiving the moves and the up that onFling needs.
					return true;

				}
			};

			gd = new GestureDetector(this, gdListener);

			logoImage.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return gd.onTouchEvent(event);
				}
			});

		} else {
			skip();
		}

	}

	/** 设置启动页面 */
	private void flash() {
		// Used only for the single-image splash; when the fade ends it chooses the guide or skip.
		Animation.AnimationListener listener = new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				if (TsouConfig.BOOT_NEED_GUIDE) {
					guide();
				} else {
					skip();

				}

			}
		};

		// The multi-frame splash starts 500 ms after posting. One Timer run after BOOT_SPLASH_TIME
		// * BOOT_SPLASH_MULTI_NUM ms, for example 2000 * 3 = 6000, messages handler, which calls
		// skip without checking the guide flag.
		if (TsouConfig.BOOT_HAS_MULTI_SPLASH) {

			logoImage.setImageResource(R.drawable.loding_multi);
			logoImage.postDelayed(new Runnable() {

				@Override
				public void run() {

					AnimationDrawable aDrawable = (AnimationDrawable) logoImage
							.getDrawable();
					aDrawable.start();
					final Timer timer = new Timer();
					TimerTask tt = new TimerTask() {
						public void run() {
							handler.sendEmptyMessage(1);
							// Cancelling stops the Timer's thread after its single run.
							timer.cancel();
						}

					};
					timer.schedule(tt, (TsouConfig.BOOT_SPLASH_TIME * TsouConfig.BOOT_SPLASH_MULTI_NUM));
				}
			}, 500);
		} else {
			// Entry 0 exists here because mHandler reaches flash only after the task filled
			// loadingBean from a response that was not null, "" or "[]".
			logoImage.setImageURL(loadingBean.get(0).getLogo());
			// Fades from 10% to full opacity over BOOT_SPLASH_TIME, then listener picks guide or
			// skip.
			AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
			alphaAnimation.setDuration(TsouConfig.BOOT_SPLASH_TIME);
			logoImage.startAnimation(alphaAnimation);
			alphaAnimation.setAnimationListener(listener);
		}

	}

	public void getLoadingImage() {
		// Stored in a field so that the task can read the URL from its worker thread.
		httpUrl = ServersPort.getInstance().Loading_List();
		TaskManager.getInstance().submit(
				new LoadingListTask(Task.TASK_PRIORITY_HEIGHT));
	}

	class LoadingListTask extends Task {

		public LoadingListTask(int priority) {
			super(priority);
		}

		@Override
		protected void doTask() {
			String loadingListString = "";
			try {
				loadingListString = Protocol.getInstance(getApplicationContext())
						.getJsonData(httpUrl);
				// A null, empty or "[]" response counts as a failure and sends 1000.
				if (loadingListString != null && !loadingListString.equals("")
						&& !loadingListString.equals("[]")) {

					Type listType = new TypeToken<ArrayList<TsouBean>>() {
					}.getType();

					Gson gson = new Gson();
					// Clearing first leaves the list holding only this response's beans.
					loadingBean.clear();
					loadingBean.addAll(gson.fromJson(loadingListString, listType));

					mHandler.sendEmptyMessage(0);

				} else {

					mHandler.sendEmptyMessage(1000);
				}

			} catch (AppException e) {
				e.printStackTrace();
				// A failed fetch that throws AppException also reports 1000 and so ends on the
				// loading image.
				mHandler.sendEmptyMessage(1000);
			}

		}

	}

	protected void skip() {
		// Both targets receive ExtraTitleBarAble set to false; the flag only decides between the
		// tab host and the plain home screen.
		if (TsouConfig.HOME_HAS_BOTTOM_TAB) {
			startActivity(new Intent(this, MainTabhostActivity.class)
					.putExtra("ExtraTitleBarAble", false));
		} else {
			startActivity(new Intent(this, MainHomeActivity.class).putExtra(
					"ExtraTitleBarAble", false));
		}
		end();
	}

	private void end() {
		// This Handler is created on the calling main thread, and finish runs 2000 ms after the
		// next activity starts, not at once.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				AppStart.this.finish();
			}
		}, 2 * 1000);
	}

}
