/*
 * Stand-in for the Umeng social SDK's WeChat callback screen (a sign-in and share service, not
 * rebuilt here): a plain Activity that closes itself, as there is no WeChat reply to handle.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
