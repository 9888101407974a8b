/*
 * Subclasses set mView to their BaseView. Results from activities started by this one are passed
 * on to it, and are dropped while mView is null.
 */
package tsou.lib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import tsou.lib.view.BaseView;

/** An Activity that shows one BaseView and hands it the results of the screens it opens. */
public class TsouViewActivity extends Activity {
	protected Context mContext;
	protected BaseView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mView != null) {
			mView.onActivityResult(requestCode, resultCode, data);
		}
	}
}
