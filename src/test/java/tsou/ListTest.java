/*
 * Robolectric tests of channel lists and their row adapters. openList builds the list intent the
 * way Skip does for a channel parsed from JSON, starts it through Host, and waits until the list
 * has rows or shows the empty-data text. adapter unwraps the HeaderViewListAdapter that XListView
 * reports, so counts cover data rows only. The later tests drive NewsListAdapter and
 * ListColumnAdapter directly to check per-channel row layouts, recycled rows and how grid rows are
 * counted.
 */
package tsou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tsou.activity.TypeOtherActivity;
import tsou.adapter.ListColumnAdapter;
import tsou.adapter.NewsListAdapter;
import tsou.example.Host;
import tsou.lib.R;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

@RunWith(RobolectricTestRunner.class)
public class ListTest {
	/**
	 * A bare activity built fresh in setUp and used as the Context for Skip and the adapters.
	 */
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		Host.serve();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Builds the ChannelBean from JSON with single-quoted values pasted in as given, so no value
	 * may contain a single quote. The title is always "T".
	 */
	private static ChannelBean channel(String chid, String type, String typeId) {
		return new Gson().fromJson("{chid:'" + chid + "',type:'" + type + "',typeid:'" + typeId + "',title:'T'}",
				ChannelBean.class);
	}

	/** Opens the channel's list as Skip does and waits for its first load. */
	private XListView openList(String chid, String type, String typeId) throws Exception {
		Activity list = Host.start(new Skip(activity).getListIntent(channel(chid, type, typeId)));
		XListView listView = (XListView) list.findViewById(R.id.xListView);
		// Either condition ends the wait, so an empty channel also returns here and the caller
		// checks the count itself.
		Host.waitFor(() -> adapter(listView).getCount() > 0 || Host.texts(list.getWindow().getDecorView())
				.contains(list.getString(R.string.data_load_empty)));
		return listView;
	}

	private static ListAdapter adapter(XListView listView) {
		return ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void newsListLoadsPageByPageAndARowOpensItsDetail() throws Exception {
		XListView listView = openList("74300", "news", "0");
		ListAdapter adapter = adapter(listView);
		// Rows load ten per page: 10 at first, 20 after one load-more, and 23 after the second,
		// which adds the last 3. The last item, at index 22, has id 1026.
		assertEquals(10, adapter.getCount());
		listView.startLoadMore();
		Host.waitFor(() -> adapter.getCount() == 20);
		listView.startLoadMore();
		Host.waitFor(() -> adapter.getCount() == 23);
		assertEquals("1026", ((NewsListBean) adapter.getItem(22)).getId());

		// The item click starts a detail activity. Host.start runs it, and it loads News_Page for
		// id 1004 in its WebView, shows the item's title, and keeps its title bar visible.
		listView.performItemClick(null, 0, 0);
		Activity details = Host.start(Host.nextStarted());
		assertEquals(ServersPort.SERVER_URL + "News_Page?id=1004",
				shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());
		assertEquals("市区新增三条公交线路（1）", ((TextView) details.findViewById(R.id.contentTitle)).getText());
		assertEquals(View.VISIBLE, details.findViewById(R.id.title_bar).getVisibility());
	}

	@Test
	public void columnListShowsSubChannelsAsRowsOrAGrid() throws Exception {
		// The same channel type renders differently by typeid. Typeid "1" gives one sub-channel
		// per row (3 rows). Typeid "2" gives a grid of 2 rows whose last row is partly filled, so
		// its second cell is INVISIBLE while its first cell opens channel 74214.
		XListView rows = openList("74200", "menu", "1");
		assertEquals(3, adapter(rows).getCount());
		rows.performItemClick(null, 1, 1);
		assertEquals("74202", Host.nextStarted().getStringExtra("ExtraChid"));

		XListView grid = openList("74210", "menu", "2");
		assertEquals(2, adapter(grid).getCount());
		View row = adapter(grid).getView(1, null, grid);
		assertEquals(View.INVISIBLE, row.findViewById(R.id.imageViewList1).getVisibility());
		row.findViewById(R.id.imageViewList).performClick();
		assertEquals("74214", Host.nextStarted().getStringExtra("ExtraChid"));
	}

	@Test
	public void emptyAndFailedChannelsSayWhyAndRetry() throws Exception {
		// Channel 74305 has no news, so openList returns through the empty-data text with zero
		// rows.
		XListView empty = openList("74305", "news", "0");
		assertEquals(0, adapter(empty).getCount());

		String server = ServersPort.SERVER_URL;
		// The server URL is saved and then replaced with a local address that fails, so the list
		// shows the data_load_try text. Once the URL is restored, clicking that text retries the
		// load, which yields 3 rows.
		ServersPort.SERVER_URL = "http://127.0.0.1:9/";
		Activity list = Host.start(new Skip(activity).getListIntent(channel("74443", "news", "0")));
		TextView help = (TextView) list.findViewById(R.id.listHelpText);
		Host.waitFor(() -> help.getText().equals(list.getString(R.string.data_load_try)));
		ServersPort.SERVER_URL = server;
		help.performClick();
		XListView listView = (XListView) list.findViewById(R.id.xListView);
		Host.waitFor(() -> adapter(listView).getCount() == 3);
	}

	@Test
	public void otherTabShowsTheFirstItemOfChannel74443() {
		TypeOtherActivity other = Robolectric.buildActivity(TypeOtherActivity.class).setup().get();
		// TypeOtherActivity hosts an embedded detail activity under the id "1". That activity
		// hides its title bar and loads News_Page for id 1001.
		Activity details = other.getLocalActivityManager().getActivity("1");
		assertEquals(View.GONE, details.findViewById(R.id.title_bar).getVisibility());
		assertEquals(ServersPort.SERVER_URL + "News_Page?id=1001",
				shadowOf((WebView) details.findViewById(R.id.webView)).getLastLoadedUrl());

		// When the server cannot be reached, the container stays empty instead of showing a
		// detail.
		ServersPort.SERVER_URL = "http://127.0.0.1:9/";
		other = Robolectric.buildActivity(TypeOtherActivity.class).setup().get();
		assertEquals(0, ((LinearLayout) other.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void newsRowsTakeTheirLayoutFromTheirChannel() {
		// The row layout follows each item's chid. A 74168 row has img_arrow visible and an rl_img
		// area. A 74176 row has no img_arrow view at all. A 74172 row hides both news_line and
		// news_item_image.
		NewsListAdapter adapter = new NewsListAdapter(activity);
		adapter.setType("news", "0");
		Gson gson = new Gson();
		for (String chid : new String[] { "74168", "74176", "74172" }) {
			adapter.addData(Arrays.asList(gson.fromJson("{chid:'" + chid + "',title:'T',logo:'0.gif',des:'D',"
					+ "regtime:'2014-06-01 10:00:00'}", NewsListBean.class)));
		}
		// A null convertView makes the adapter inflate a new row for each call.
		View tv = adapter.getView(0, null, null);
		assertEquals(View.VISIBLE, tv.findViewById(R.id.img_arrow).getVisibility());
		assertNotNull(tv.findViewById(R.id.rl_img));
		assertNull(adapter.getView(1, null, null).findViewById(R.id.img_arrow));
		View culture = adapter.getView(2, null, null);
		assertEquals(View.GONE, culture.findViewById(R.id.news_line).getVisibility());
		assertEquals(View.GONE, culture.findViewById(R.id.news_item_image).getVisibility());
	}

	/**
	 * des repeats the title, and regtime is fixed, so rows differ only in chid, title and logo.
	 */
	private static NewsListBean news(String chid, String title, String logo) {
		return new Gson().fromJson("{chid:'" + chid + "',title:'" + title + "',logo:'" + logo + "',des:'" + title
				+ "',regtime:'2014-06-01 10:00:00'}", NewsListBean.class);
	}

	@Test
	public void recycledNewsRowsShowOnlyTheirOwnRow() {
		NewsListAdapter adapter = new NewsListAdapter(activity);
		adapter.setType("news", "0");
		// Items 0 to 9 use chid 74443 and items 10 to 19 use chid 74168, so two row layouts
		// alternate as the list scrolls.
		for (int i = 0; i < 20; i++) {
			adapter.addData(Arrays.asList(news(i < 10 ? "74443" : "74168", "T", "0.gif")));
		}
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		// Each pass selects position 0, 5, 10 and then 15, and measures and lays out the list at
		// 720x400. This makes the ListView recycle rows between the two layouts. It must end with
		// position 15 first.
		for (int i = 0; i <= 15; i += 5) {
			list.setSelection(i);
			list.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(400, MeasureSpec.EXACTLY));
			list.layout(0, 0, 720, 400);
		}
		assertEquals(15, list.getFirstVisiblePosition());

		adapter.addData(Arrays.asList(news("56048", "A", "0.gif"), news("56046", "B", "0.gif"), news("56020", "", "x.png"),
				news("74443", "T", "x.png")));
		// One view is reused from position 20 to 21 to 22. Item 22 has an empty title and the logo
		// x.png. Its image area and time must be visible and its title empty, not the "B" left in
		// the view by item 21.
		View row = adapter.getView(22, adapter.getView(21, adapter.getView(20, null, null), null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.rl_img).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.news_item_time).getVisibility());
		assertEquals("", ((TextView) row.findViewById(R.id.news_item_title)).getText().toString());
		// Row 0's view, built for a 0.gif logo, is reused for item 23, whose logo is x.png. Its
		// image must get a positive layout width.
		View image = adapter.getView(23, adapter.getView(0, null, null), null).findViewById(R.id.news_item_image);
		assertTrue(image.getLayoutParams().width > 0);
	}

	@Test
	public void columnGridRoundsItsRowsUp() {
		// Typeid "2" lays 7 channels out three to a row: 7/3 rounds up to 3 rows. Switching to
		// typeid "1" on the same data gives one row per channel, which is 7.
		ListColumnAdapter adapter = new ListColumnAdapter(activity);
		adapter.setType("menu", "2");
		ChannelBean[] channels = new ChannelBean[7];
		Arrays.fill(channels, channel("1", "news", "0"));
		adapter.addData(Arrays.asList(channels));
		assertEquals(3, adapter.getCount());
		adapter.setType("menu", "1");
		assertEquals(7, adapter.getCount());

		// After clear, seven channels that carry only chid1 and a logo still give 3 rows. The last
		// row holds a single channel and must still build a view.
		adapter.clear();
		Arrays.fill(channels, new Gson().fromJson("{chid1:'70845',logo:'0.gif'}", ChannelBean.class));
		adapter.addData(Arrays.asList(channels));
		assertEquals(3, adapter.getCount());
		assertNotNull(adapter.getView(2, null, null));
	}
}
