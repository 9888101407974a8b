/*
 * Robolectric tests of menu channels opened in TsouListActivity. openMenu builds the list intent
 * through Skip for a menu channel with typeid 0 and waits until the menuTabs strip has tabs. pages
 * and items read the private mView field and that view's private mPageViews list through
 * ReflectionHelpers, so renaming either field breaks these tests. The tests click tabs, the
 * right-hand button and the help text, and read the intents that result through Host.nextStarted.
 */
package tsou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import tsou.example.Host;
import tsou.lib.R;
import tsou.lib.activity.EditBBSReport;
import tsou.lib.activity.TsouListActivity;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.NewsListBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.view.MenuView;
import tsou.lib.view.SingleView;
import tsou.widget.XListView;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Before
	public void setUp() throws Exception {
		Host.serve();
	}

	/** Opens the menu channel chid (typeid 0) as Skip does and waits for its pages. */
	private static TsouListActivity openMenu(String chid) throws Exception {
		// A bare activity only supplies the Context that Skip needs.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ChannelBean menu = new Gson().fromJson("{chid:'" + chid + "',type:'menu',typeid:'0',title:'M'}", ChannelBean.class);
		TsouListActivity list = Host.start(new Skip(activity).getListIntent(menu));
		// The null check comes first because menuTabs may not exist until the menu view is built.
		Host.waitFor(() -> list.findViewById(R.id.menuTabs) != null
				&& ((LinearLayout) list.findViewById(R.id.menuTabs)).getChildCount() > 0);
		return list;
	}

	private static List<View> pages(Activity list) {
		// getField is generic, so the List<View> type is only inferred from the return type and is
		// never checked when the field is read.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(list, "mView"), "mPageViews");
	}

	private static ListAdapter items(View page) {
		return ((HeaderViewListAdapter) ((XListView) page.findViewById(R.id.xListView)).getAdapter()).getWrappedAdapter();
	}

	@Test
	public void menuChannelShowsAdsTvHeaderAndATabPerSubChannel() throws Exception {
		TsouListActivity list = openMenu("74167");
		MenuView menu = ReflectionHelpers.getField(list, "mView");
		// With the default APP_CID there are five tabs with these labels, and llSearchFather holds
		// one child.
		assertEquals("时政要闻 | 电视新闻 | 文化生活 | 供求信息 | 网友爆料", Host.texts(list.findViewById(R.id.menuTabs)));
		assertEquals(1, ((LinearLayout) list.findViewById(R.id.llSearchFather)).getChildCount());
		Host.waitFor(() -> ((ViewPager) menu.findViewById(R.id.adPager)).getAdapter() != null);
		assertEquals(2, ((ViewPager) menu.findViewById(R.id.adPager)).getAdapter().getCount());
		// The first page's list loads 3 items, and the right-hand release button stays hidden on
		// that tab.
		Host.waitFor(() -> items(pages(list).get(0)).getCount() == 3);
		View release = list.findViewById(R.id.main_right_btn);
		assertEquals(View.GONE, release.getVisibility());

		((LinearLayout) list.findViewById(R.id.menuTabs)).getChildAt(3).performClick();
		// Tab index 3 shows the release button with the R.string.release text. Under these
		// settings, clicking it starts no activity.
		assertEquals(View.VISIBLE, release.getVisibility());
		assertEquals(list.getString(R.string.release), Host.texts(release));
		release.performClick();
		assertNull(Host.nextStarted());

		// Calling onClick with the help text view reloads the menu. The first page becomes a new
		// view object, while there are still 5 pages and 5 tabs, so the reload rebuilds pages
		// rather than adding to them.
		View first = pages(list).get(0);
		menu.onClick(list.findViewById(R.id.listHelpText));
		Host.waitFor(() -> pages(list).get(0) != first);
		assertEquals(5, pages(list).size());
		assertEquals(5, ((LinearLayout) list.findViewById(R.id.menuTabs)).getChildCount());

		// radio1 opens channel 74393, and a back key sent to the menu view finishes the whole
		// activity.
		list.findViewById(R.id.radio1).performClick();
		assertEquals("74393", Host.nextStarted().getStringExtra("ExtraChid"));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(list.isFinishing());
	}

	@Test
	public void stepTwoChannelOfMenu16090IsASinglePage() throws Exception {
		// For menu 16090 the first page is a SingleView, which loads News_Page for id 1040 in its
		// WebView.
		TsouListActivity list = openMenu("16090");
		View page = pages(list).get(0);
		assertTrue(page instanceof SingleView);
		WebView web = (WebView) page.findViewById(R.id.webView);
		Host.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(ServersPort.SERVER_URL + "News_Page?id=1040", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void reportEditorSendsAReportThatTheReloadedBlogPageShows() throws Exception {
		// With APP_CID "1798", the search area is empty. On tab 4 the right-hand button starts
		// EditBBSReport with TASK_BBSREPORT for channel 74177.
		TsouConfig.APP_CID = "1798";
		TsouListActivity list = openMenu("74167");
		assertEquals(0, ((LinearLayout) list.findViewById(R.id.llSearchFather)).getChildCount());
		((LinearLayout) list.findViewById(R.id.menuTabs)).getChildAt(4).performClick();
		list.findViewById(R.id.main_right_btn).performClick();
		Intent intent = Host.nextStarted();
		assertEquals(EditBBSReport.TASK_BBSREPORT, intent.getStringExtra("Extra"));
		assertEquals("74177", intent.getStringExtra("ExtraChid"));

		EditBBSReport editor = Host.start(intent);
		((EditText) editor.findViewById(R.id.reportTitle)).setText("路灯不亮");
		editor.findViewById(R.id.main_right_btn).performClick();
		// A title with no content is rejected with the report_content_empty toast, and the editor
		// stays open.
		assertEquals(editor.getString(R.string.report_content_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		((EditText) editor.findViewById(R.id.reportContent)).setText("人民路路灯三天不亮");
		editor.findViewById(R.id.main_right_btn).performClick();
		// With content filled in, the editor sends the report, then finishes with RESULT_OK.
		Host.waitFor(editor::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

		ListAdapter blog = items(pages(list).get(4));
		// The test waits for the blog page's 2 items before delivering the result, so the later
		// count of 3 can only come from the reload that the result triggers. The new report
		// appears first.
		Host.waitFor(() -> blog.getCount() == 2);
		shadowOf(list).receiveResult(intent, Activity.RESULT_OK, null);
		Host.waitFor(() -> blog.getCount() == 3);
		assertEquals("路灯不亮", ((NewsListBean) blog.getItem(0)).getTitle());
	}
}
