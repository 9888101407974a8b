/*
 * Fetches a news list for a fixed channel and embeds the details screen of its first item inside
 * this activity group. onCreate calls getInfo, which fills newsList from the server's JSON through
 * Gson. If the list stays empty the layout is left blank. Otherwise the first item is wrapped in a
 * ContentBean and passed by intent extras to TsouNewsDetailsActivity, started through the local
 * activity manager, and that child's window is added to the container layout.
 */
package tsou.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import luki.base.AppException;

import tsou.activity.zhanqing.ui.R;
import tsou.lib.activity.TsouNewsDetailsActivity;
import tsou.lib.bean.ContentBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

public class TypeOtherActivity extends ActivityGroup {
	private List<NewsListBean> newsList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature must be requested before setContentView adds content, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.type_other);
		newsList = new ArrayList<NewsListBean>();
		// getInfo runs synchronously and fills newsList; with no news the tab stays empty.
		getInfo();
		if (newsList.isEmpty())
			return;
		final NewsListBean firstNews = newsList.get(0);

		ContentBean contentBean = new ContentBean("news", firstNews);
		String pageUrl = "News_Page?id=";

		Intent intent = new Intent(getApplicationContext(),
				TsouNewsDetailsActivity.class);
		// A null id becomes "" so both ExtraID and ExtraChid always carry a non-null string.
		String id = contentBean.getId() == null ? "" : contentBean.getId();

		intent.putExtra("ExtraID", id);
		intent.putExtra("ExtraType", "news");
		intent.putExtra("ExtraTitle", "资讯详情");
		intent.putExtra("ExtraTypeID", "0");
		intent.putExtra("ExtraPageURL", pageUrl);
		intent.putExtra("Extra", "other");

		intent.putExtra("ExtraChid", id);

		intent.putExtra("ExtraContentBean", contentBean);

		// The child runs inside this group under the id "1"; its decor view is what gets shown in
		// the container.
		Window window = getLocalActivityManager().startActivity("1", intent);
		View decorView = window.getDecorView();
		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		container.addView(decorView);
	}
	
	/**
	 * Replaces newsList only on a non-empty reply. On null, "", "[]" or AppException, newsList keeps
	 * its previous content.
	 */
	public void getInfo() {
		try {
			Protocol protocol = Protocol.getInstance(getApplicationContext());
			String url = ServersPort.getInstance()
					.News_List("74443", 1);
			String re = protocol.getJsonData(url);

			if (re != null && !re.equals("") && !re.equals("[]")) {
				// The anonymous TypeToken subclass keeps the generic type, so Gson builds
				// NewsListBean elements, not maps.
				Type classType = new TypeToken<ArrayList<NewsListBean>>() {
				}.getType();
				Gson gson = new Gson();
				List<NewsListBean> list = gson.fromJson(re, classType);
				// Clearing first makes a successful fetch replace the list rather than append to
				// it.
				newsList.clear();
				newsList.addAll(list);
			}
		} catch (AppException e) {
			e.printStackTrace();
		}
	}
}
