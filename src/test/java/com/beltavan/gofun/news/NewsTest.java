/*
 * Robolectric tests cover NewsActivity: browsing categories, paging with the "more" row, searching
 * within a category, and opening an article, against the stub server. The screen keeps its
 * category, rows and list position in static fields, so setUp clears them, some through
 * reflection, and runs Main.init reflectively to load the news-type tree before it starts the
 * screen. The helpers read the paging object's list, in which articles are InformationDetail
 * objects and control rows are Pages, and render rows through the screen's adapter. Several tests
 * change the server's data or handlers through reflection and put them back afterwards.
 */
package com.beltavan.gofun.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.Main;
import com.beltavan.gofun.R;
import com.beltavan.model.InformationDetail;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.page.Pages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private NewsActivity screen;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		Constants.NIKENAME = "";
		// the screen's state is static: forget the last category, its rows and position
		NewsActivity.resultList.clear();
		// typeCode and hasChild go back to null and focusTypeIndex to -1, so that the screen
		// chooses its first category again.
		NewsActivity.pagesPostion.setPostion(0);
		for (String name : new String[] { "typeCode", "hasChild", "focusTypeIndex" }) {
			Field f = NewsActivity.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, name.equals("focusTypeIndex") ? (Object) (-1) : null);
		}
		// the news-type tree as the splash screen loads it
		Method init = Main.class.getDeclaredMethod("init");
		init.setAccessible(true);
		// init runs on a Main that is built but not created, so only the type loading runs and not
		// the splash screen.
		init.invoke(Robolectric.buildActivity(Main.class).get());
		screen = (NewsActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
	}

	private List rows() {
		// The paging object's list holds articles and, last, a Pages object for the "more" row.
		return screen.pages.getObjectList();
	}

	private boolean loaded(int articles) throws Exception {
		// Counts only articles, so a trailing "more" row or a refresh placeholder does not end the
		// wait.
		return AppHost.waitFor(10, () -> rows().stream().filter(o -> o instanceof InformationDetail).count() == articles);
	}

	private String row(int i) {
		// Renders the row newly and joins its texts with newlines.
		return AppHost.texts(screen.ca.getView(i, null, screen.newslistview));
	}

	private void search(String keyword) {
		((EditText) screen.findViewById(R.id.search_kw)).setText(keyword);
		screen.findViewById(R.id.search_but).performClick();
		later();
	}

	/** Lets the 100 ms the screen waits before reloading pass (the host's clock does not run by itself). */
	private static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void browseCategory() throws Exception {
		// first the first category that has articles of its own, newest first
		assertTrue(loaded(10));
		// The first category shown is the first that has articles of its own; its first page holds
		// 10 articles.
		assertEquals("高考考前心理辅导讲座举行\n2026-03-13\n类别：\n高考动态\n点击：\n191\n", row(0));
		Gallery gallery = (Gallery) screen.findViewById(R.id.type_gallery);
		assertEquals(9, gallery.getAdapter().getCount());
		TextView cell = (TextView) gallery.getAdapter().getView(2, null, gallery).findViewById(R.id.type_gallery_name);
		assertEquals("招生政策", cell.getText().toString());
		// a category with a type below it shows the articles of both
		gallery.performItemClick(cell, 2, 2);
		later();
		assertTrue(loaded(4));
		assertEquals(4, rows().size());
		assertEquals("本科批次录取控制分数线说明\n2026-02-07\n类别：\n本科招生\n点击：\n67\n", row(0));
		assertTrue(row(2).startsWith("高职院校分类招生政策说明\n"));
		cell = (TextView) gallery.getAdapter().getView(2, null, gallery).findViewById(R.id.type_gallery_name);
		assertEquals(Color.BLUE, cell.getCurrentTextColor());
	}

	@Test
	public void typesBuiltAgainAfterTheServerFailedPartway() throws Exception {
		// a server whose 成考 types cannot be listed: the splash's build and the screen's stop partway
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/seed.json").toPath()), StandardCharsets.UTF_8));
		// The added type AE03 under AE is one the server cannot list, so building the type tree
		// stops partway.
		data.getJSONArray("newsTypes").put(new JSONObject().put("id", "8").put("typeCode", "AE03").put("parentCode", "AE"));
		File seed = File.createTempFile("seed", ".json");
		seed.deleteOnExit();
		Files.write(seed.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		StubServer.reset(seed.getPath());
		Method init = Main.class.getDeclaredMethod("init");
		init.setAccessible(true);
		init.invoke(Robolectric.buildActivity(Main.class).get());
		// The screen opened on the broken server is left alone; only the next start is checked.
		AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
		// once the server answers again, the screen builds the whole list and opens the first category
		StubServer.reset("stubs/data/seed.json");
		screen = (NewsActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class));
		// After the reset the screen rebuilds the whole tree of 9 categories and opens the first
		// one, showing the same first row as a normal start.
		assertEquals(9, ((Gallery) screen.findViewById(R.id.type_gallery)).getAdapter().getCount());
		assertTrue(loaded(10));
		assertEquals("高考考前心理辅导讲座举行\n2026-03-13\n类别：\n高考动态\n点击：\n191\n", row(0));
	}

	@Test
	public void nextPageUpToTheLast() throws Exception {
		assertTrue(loaded(10));
		// a full page of ten ends in the "more" row
		assertEquals(11, rows().size());
		assertTrue(rows().get(10) instanceof Pages);
		assertEquals("更多…\n", row(10));
		screen.ca.getView(10, null, screen.newslistview).performClick();
		// The second page adds 4 articles, 14 in all; being short, it adds no "more" row.
		assertTrue(loaded(14));
		// the last page is short: its rows follow the first ten, with no "more" row after them
		assertEquals(14, rows().size());
		assertTrue(row(10).startsWith("高考考生须知十条\n2026-03-03\n"));
		assertTrue(row(13).startsWith("普通高校招生章程审核完成\n2026-02-28\n"));
	}

	/** Taps the list's last row, its "more" row, and waits until the page asked for is handled. */
	private void more() throws Exception {
		// Unlike loaded, this waits only until the paging is no longer refreshing, so it also ends
		// when the page fails.
		assertTrue(rows().get(rows().size() - 1) instanceof Pages);
		screen.ca.getView(rows().size() - 1, null, screen.newslistview).performClick();
		assertTrue(AppHost.waitFor(10, () -> !screen.pages.isReflashing()));
	}

	@Test
	public void moreStaysWhenTheNextPageFails() throws Exception {
		assertTrue(loaded(10));
		ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// no network
		shadowOf(cm).setActiveNetworkInfo(null);
		more();
		assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
		shadowOf(cm).setActiveNetworkInfo(network);
		// a reply the app cannot read
		Field f = StubServer.class.getDeclaredField("apis");
		f.setAccessible(true);
		Map<String, StubServer.Api> apis = (Map<String, StubServer.Api>) f.get(null);
		// Swaps the list handler for one that answers an empty JSON object; put returns the old
		// handler, which the finally block restores.
		StubServer.Api api = apis.put("GETNEWSLISTBYTYPE", q -> new JSONObject());
		try {
			more();
		} finally {
			apis.put("GETNEWSLISTBYTYPE", api);
		}
		// the "more" row is still there and brings page two
		more();
		assertTrue(loaded(14));
		assertTrue(row(10).startsWith("高考考生须知十条\n"));
	}

	@Test
	public void reusedControlRowsAskForTheNextPage() throws Exception {
		// 20 older articles: the category runs to four pages
		Field f = StubServer.class.getDeclaredField("data");
		f.setAccessible(true);
		JSONArray news = ((JSONObject) f.get(null)).getJSONArray("news");
		for (int i = 0; i < 20; i++) {
			// 20 copies of the first article with ids 100 to 119 and an older publish time: 14 +
			// 20 = 34 articles, that is pages of 10, 10, 10 and 4.
			news.put(new JSONObject(news.getJSONObject(0).toString()).put("id", String.valueOf(100 + i)).put("publishTime", "2025-01-01 09:00:00"));
		}
		assertTrue(loaded(10));
		View recycled;
		// Holding the server's class lock keeps the reload's request waiting, so after the looper
		// idles the list holds only its refresh row, whose view is kept.
		synchronized (StubServer.class) {
			// the server's lock keeps the reload waiting: the list shows its refresh row alone
			screen.pages.firstPages(0);
			shadowOf(Looper.getMainLooper()).idle();
			recycled = screen.ca.getView(0, null, screen.newslistview);
		}
		assertTrue(loaded(10));
		// the list hands that view on to the "more" row, and on again when the row moves down
		screen.ca.getView(10, recycled, screen.newslistview).performClick();
		assertTrue(loaded(20));
		screen.ca.getView(20, recycled, screen.newslistview).performClick();
		assertTrue(loaded(30));
		// After the third page the list's first visible position is 20.
		assertTrue(AppHost.waitFor(2, () -> screen.newslistview.getFirstVisiblePosition() == 20));
	}

	@Test
	public void moreAfterComingBackGoesOnWithTheSearch() throws Exception {
		// 14 articles in the first category, 13 of them about the keyword
		assertTrue(loaded(10));
		search("高考");
		assertTrue(loaded(10));
		// Opens the first result and comes back with Back, which starts a new NewsActivity over
		// the same static rows.
		screen.newslistview.performItemClick(null, 0, 0);
		NewsDetailActivity detail = (NewsDetailActivity) AppHost.follow(screen);
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen = (NewsActivity) AppHost.follow(detail);
		// The 10 search results and the "more" row are still there.
		assertEquals(11, rows().size());
		screen.ca.getView(10, null, screen.newslistview).performClick();
		// the search's second page follows, each article once
		assertTrue(loaded(13));
		assertEquals(13, rows().stream().map(o -> ((InformationDetail) o).getId()).distinct().count());
	}

	@Test
	public void searchInCategory() throws Exception {
		assertTrue(loaded(10));
		search("志愿");
		// only this category's articles that hold the word (another category's is left out)
		assertTrue(loaded(2));
		assertEquals(2, rows().size());
		assertTrue(row(0).startsWith("高考志愿填报常见误区提醒\n"));
		assertTrue(row(1).startsWith("高考志愿填报时间确定\n"));
	}

	@Test
	public void blankKeywordRefusedAndNoResult() throws Exception {
		assertTrue(loaded(10));
		search("   ");
		// A condition that never holds makes this run the app for the full second; the false
		// result is ignored.
		AppHost.waitFor(1, () -> false);
		assertEquals("查找内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The blank keyword is refused and the 11 rows stay.
		assertEquals(11, rows().size());
		search("不存在的内容");
		assertTrue(AppHost.waitFor(10, () -> "没有找到相关信息".equals(ShadowToast.getTextOfLatestToast())));
		// A search with no match shows the toast and leaves the adapter empty.
		assertEquals(0, screen.ca.getCount());
	}

	@Test
	public void openArticle() throws Exception {
		assertTrue(loaded(10));
		screen.newslistview.performItemClick(screen.ca.getView(0, null, screen.newslistview), 0, 0);
		// Opening an article finishes the list screen.
		assertTrue(screen.isFinishing());
		NewsDetailActivity detail = (NewsDetailActivity) AppHost.follow(screen);
		View body = detail.findViewById(R.id.newsdetail_la);
		assertTrue(AppHost.waitFor(10, () -> body.getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, detail.findViewById(R.id.news_reflashTextView).getVisibility());
		// each reading counts one more
		assertEquals("高考考前心理辅导讲座举行\n发表时间：2026-03-13\n游览次数：192\n来源：招考资讯编辑部\n", AppHost.texts(body));
		String html = shadowOf((WebView) detail.findViewById(R.id.contentTextView)).getLastLoadData().data;
		assertTrue(html.contains("<p>高考考前心理辅导讲座举行。</p>"));
		// the favourite tab offers the article by its title
		detail.findViewById(R.id.sysopt_tab_l4).performClick();
		View entry = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.collection_title_edit);
		assertEquals("高考考前心理辅导讲座举行", ((TextView) entry).getText().toString());
		// Back returns to the list it came from
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back starts NewsActivity again and finishes the detail screen.
		assertEquals(NewsActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
		assertTrue(detail.isFinishing());
	}
}
