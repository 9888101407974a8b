/*
 * Base for screen parts that live in a FrameLayout. The constructor hands the intent to setIntent;
 * getView builds the layout once through initView and then wires the title bar from that same
 * intent. attachData feeds loaded results to onDataAttached after making sure the view is built,
 * and onActivityResult and onClick are empty hooks that subclasses may override.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

/**
 * A screen part built from a layout. Subclasses read their extras in setIntent, which the
 * constructor calls, and build themselves in initView, which runs at the first getView(), so that
 * settings made after construction still count.
 */
public abstract class BaseView extends FrameLayout implements View.OnClickListener {
	protected Context mContext;
	protected View mContainer;
	protected CommonAsyncTask mCommonAsyncTask;
	/** The title bar's right button, when the layout has the title bar. */
	protected TextView mMainRightView;
	private Intent mIntent;
	private boolean isInit;

	/** Takes the intent of an Activity context. */
	public BaseView(Context context) {
		this(context, context instanceof Activity ? ((Activity) context).getIntent() : new Intent());
	}

	public BaseView(Context context, Intent intent) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new CommonAsyncTask(context);
		mIntent = intent;
		// setIntent runs inside this constructor, before a subclass's field initialisers. Fields
		// that setIntent sets must have no initialiser, or that initialiser would overwrite them.
		setIntent(intent);
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result) throws Exception;

	/** Reads the extras this view needs. */
	public void setIntent(Intent intent) {
	}

	/** Builds the view at the first call and returns it. */
	public View getView() {
		if (!isInit) {
			// Set before initView, so a getView or attachData reached from inside initView does
			// not build a second time.
			isInit = true;
			initView();
			// Runs after initView because the title bar is looked up in the layout that initView
			// has just inflated.
			initTitleBar();
		}
		return this;
	}

	/** Hands a loaded result to onDataAttached; what that cannot show is logged. */
	public void attachData(AsyncResult<? extends TsouBean> result) {
		try {
			getView();
			onDataAttached(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Inflates layout into this view and returns the inflated view. */
	protected View inflate(int layout, ViewGroup root) {
		// attachToRoot is false, so root only supplies layout params; addView then always places
		// the view in this frame.
		View view = LayoutInflater.from(mContext).inflate(layout, root == null ? this : root, false);
		addView(view);
		return view;
	}

	private void initTitleBar() {
		View titleBar = findViewById(R.id.title_bar);
		if (titleBar == null) {
			return;
		}
		// A missing extra counts as true, so the bar shows unless a caller turns it off; the title
		// and right button are still wired when the bar is hidden.
		if (!mIntent.getBooleanExtra("ExtraTitleBarAble", true)) {
			titleBar.setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.main_title)).setText(mIntent.getStringExtra("ExtraTitle"));
		mMainRightView = (TextView) findViewById(R.id.main_right_btn);
		mMainRightView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void startActivity(Intent intent) {
		mContext.startActivity(intent);
	}

	public void startActivityForResult(Intent intent, int requestCode) {
		((Activity) mContext).startActivityForResult(intent, requestCode);
	}
}
