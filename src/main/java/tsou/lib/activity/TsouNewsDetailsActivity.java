/*
 * Takes everything from the starting intent. Extra decides whether the title bar shows, and
 * ExtraContentBean supplies the heading. The WebView URL is SERVER_URL, ExtraPageURL and ExtraID
 * joined with no separator: a page of "show?id=" and an id of "7" give the base followed by
 * "show?id=7".
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.bean.ContentBean;
import tsou.lib.util.ServersPort;

/**
 * An item's detail: the title bar with ExtraTitle (none when Extra is "other"), the item's title,
 * and its page from the server at ExtraPageURL + ExtraID.
 */
public class TsouNewsDetailsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);
		Intent intent = getIntent();
		// Compared from the constant's side, so a missing Extra simply does not match "other".
		if ("other".equals(intent.getStringExtra("Extra"))) {
			findViewById(R.id.title_bar).setVisibility(View.GONE);
		}
		((TextView) findViewById(R.id.main_title)).setText(intent.getStringExtra("ExtraTitle"));
		ContentBean bean = (ContentBean) intent.getSerializableExtra("ExtraContentBean");
		((TextView) findViewById(R.id.contentTitle)).setText(bean.getTitle());
		((WebView) findViewById(R.id.webView)).loadUrl(ServersPort.SERVER_URL
				+ intent.getStringExtra("ExtraPageURL") + intent.getStringExtra("ExtraID"));
	}
}
