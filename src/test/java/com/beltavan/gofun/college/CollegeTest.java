/*
 * Robolectric tests drive the college search form, the result list, the college detail and the
 * enrolment screens against the stub server, and check what each screen shows. setUp restarts and
 * resets the server, clears the static login fields and CollegesActivity.resultList, reloads the
 * location, subject and grade lists, and logs in, so every test starts logged in with fresh lists.
 * The search helper fills the form through pick, submits it, follows to CollegesActivity and waits
 * with loaded until the list holds no PageReflash placeholder. rows and icon then read the list by
 * asking its adapter for newly built row views. tearDown turns isCloseModel1 back on after setUp
 * turned it off.
 */
package com.beltavan.gofun.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.page.PageImageCache;
import com.beltavan.util.page.PageImageUtil;
import com.beltavan.util.page.PageReflash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollegeTest {

	// Spinner positions of the seed's lists (0 is "请选择" in each).
	static final int BJ = 1, SH = 2, GD = 3, LIBERAL = 1, SCIENCE = 2, ART = 5, FIRST = 1, PRE_FIRST = 1;

	@Before
	public void setUp() throws Exception {
		// The server is started in every setUp and then reset, so data that an earlier test
		// changed on it does not carry over.
		StubServer.start();
		StubServer.reset();
		// These fields are static and outlive a test; they stay empty, meaning logged out, until
		// the login at the end of setUp.
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		Constants.NIKENAME = "";
		Constants.isCloseModel1 = false;
		// resultList is static and loaded() reads it, so rows left from an earlier test could make
		// a wait end before the new search has answered.
		CollegesActivity.resultList.clear();
		// The lists Main.init loads at start, loaded the same way.
		LocationCityPages.locationList = null;
		SubjectGradePages.subjectList = SubjectGradePages.gradeList = SubjectGradePages.gradeListPre = null;
		new LocationCityPages().getLocation();
		new SubjectGradePages().getSubject();
		new SubjectGradePages().getGrades("");
		// The search form needs a login; searchRulesAndFilters empties ACCOUNTNAME to see it send
		// the user to LoginActivity instead.
		assertEquals("0", LoginApp.login("tester@example.com", "123456").getResultCode());
	}

	@After
	public void tearDown() {
		Constants.isCloseModel1 = true;
	}

	@Test
	public void searchPagesAndResorts() throws Exception {
		// The first page holds 20 colleges and a 21st control row at index 20 that shows the
		// "more" string.
		Activity list = search(BJ, SCIENCE, FIRST, "");
		List<String> rows = rows(list);
		assertEquals(21, rows.size());
		assertEquals("北京大学", rows.get(0));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.more), rows.get(20));

		ListView lv = list.findViewById(R.id.list_colleges);
		// Clicking the newly built "more" row asks for the next page; 20 + 3 = 23 entries, and
		// since the last row is then a college, a short last page adds no "more" row.
		lv.getAdapter().getView(20, null, lv).performClick();
		assertTrue(AppHost.waitFor(10, () -> CollegesActivity.resultList.size() == 23));
		rows = rows(list);
		assertEquals("北京信息科技大学", rows.get(22));
		// 23 distinct names shows that no college from page one came back on page two.
		assertEquals(23, rows.stream().distinct().count());

		// Sorting by rating reloads the list; the wait needs both loaded() and the new first row,
		// as the old rows are still in the list until the reload answers.
		TextView byRating = list.findViewById(R.id.college_seqpjView);
		byRating.performClick();
		assertTrue(AppHost.waitFor(10, () -> loaded() && rows(list).get(0).equals("中国政法大学")));
		// The active sort shows red and the default sort, now inactive, shows blue.
		assertEquals(Color.RED, byRating.getCurrentTextColor());
		assertEquals(Color.BLUE, ((TextView) list.findViewById(R.id.college_seqdefView)).getCurrentTextColor());
		list.findViewById(R.id.college_seqhotView).performClick();
		assertTrue(AppHost.waitFor(10, () -> loaded() && rows(list).get(0).equals("北京航空航天大学")));
	}

	@Test
	public void iconShowsOnceTheServerSendsItRight() throws Exception {
		// the server answers the first school's icon first with something that is no picture, then with the picture
		Path icon = Files.createTempFile(Paths.get("stubs/data/files"), "icon", ".png");
		// The icon file is made in stubs/data/files so that the server serves it under /files/,
		// the URL built below; the seed copy points the first school at it in place of
		// college1.png.
		Path seed = Files.createTempFile("seed", ".json");
		try {
			String data = new String(Files.readAllBytes(Paths.get("stubs/data/seed.json")), StandardCharsets.UTF_8);
			Files.write(seed, data.replace("college1.png", icon.getFileName().toString()).getBytes(StandardCharsets.UTF_8));
			StubServer.reset(seed.toString());
			// Logs in again once the server has been reset to the edited seed.
			LoginApp.login("tester@example.com", "123456");
			// The first answer for the icon is text, not a picture.
			Files.write(icon, "busy".getBytes());
			// Clearing the cache keeps a picture loaded by an earlier test from passing the check
			// below.
			PageImageCache.imageCache.clear();
			// Building the first row asks for the icon; the wait then lasts until that failing
			// load is over.
			icon(search(BJ, SCIENCE, FIRST, ""));
			assertTrue(AppHost.waitFor(10, () -> !PageImageUtil.isRun));
			// The icon file now holds a real picture, so the next request gets a proper answer.
			Files.copy(Paths.get("stubs/data/files/college1.png"), icon, StandardCopyOption.REPLACE_EXISTING);
			String url = StubServer.base() + "/files/" + icon.getFileName();
			Activity list = search(BJ, SCIENCE, FIRST, "");
			// The wait passes only once the cache holds the URL and the row shows a bitmap that
			// was not made from R.drawable.android, which shows the failed load did not block a
			// new one.
			icon(list);
			assertTrue(AppHost.waitFor(10, () -> PageImageCache.getInstance().get(url) != null
					&& icon(list) instanceof BitmapDrawable && shadowOf(icon(list)).getCreatedFromResId() != R.drawable.android));
		} finally {
			// Deletes both temp files and puts the default seed back, so the other tests see the
			// usual data.
			Files.delete(icon);
			Files.delete(seed);
			StubServer.reset("stubs/data/seed.json");
		}
	}

	/** The icon that the list's first row shows. */
	private static Drawable icon(Activity list) {
		// Each call builds the row anew from the adapter, so it asks for the icon again rather
		// than reading a cached view.
		ListView lv = list.findViewById(R.id.list_colleges);
		return ((ImageView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.collegeImg)).getDrawable();
	}

	@Test
	public void opensACollege() throws Exception {
		Activity list = search(BJ, SCIENCE, FIRST, "");
		ListView lv = list.findViewById(R.id.list_colleges);
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Activity detail = AppHost.follow(list);
		assertTrue(detail instanceof CollegeDetailActivity);
		// The detail screen loads its data after it opens; the test waits until the detail layout
		// is shown and then checks that the refresh text is hidden.
		assertTrue(AppHost.waitFor(10, () -> detail.findViewById(R.id.collegeDetailLayout).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, detail.findViewById(R.id.reflashTextView).getVisibility());
		// texts joins the shown texts with newlines, so the checks below compare whole runs of
		// cells: name and place, then the header and two enrolment rows.
		String shown = AppHost.texts(detail.findViewById(R.id.bodyLayout));
		assertTrue(shown, shown.contains("清华大学\n北京\n"));
		assertTrue(shown, shown.contains("招生年份\n专业名称\n招生人数\n分数线\n2011\n数学与应用数学\n26\n534\n2011\n经济学\n37\n547\n"));
		assertTrue(shown, shown.contains("游览数：841"));

		// The fourth tab opens a dialog.
		detail.findViewById(R.id.sysopt_tab_l4).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void searchRulesAndFilters() throws Exception {
		Activity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollegeSearchActivity.class));
		// Searching with nothing chosen shows the area tip in the flipper and leaves the form
		// open; the 200 ms give the tip time to appear.
		form.findViewById(R.id.col_search_but).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(AppHost.texts(form.findViewById(R.id.collsearch_flipper)).contains("请选择地区"));
		assertFalse(form.isFinishing());

		// Each search narrows by area, subject, grade and major words; a search with no match
		// gives an empty list and the empty-result toast.
		assertEquals(Arrays.asList("华南理工大学"), rows(search(GD, SCIENCE, FIRST, "计算机")));
		assertEquals(Arrays.asList("中山大学"), rows(search(GD, LIBERAL, FIRST, "")));
		assertEquals(Arrays.asList("广州美术学院"), rows(search(GD, ART, PRE_FIRST, "")));
		assertTrue(rows(search(SH, ART, PRE_FIRST, "")).isEmpty());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_result), ShadowToast.getTextOfLatestToast());

		// With the login gone, opening the form sends the user on to LoginActivity.
		Constants.ACCOUNTNAME = "";
		assertTrue(AppHost.follow(AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollegeSearchActivity.class))) instanceof LoginActivity);
	}

	@Test
	public void cityRowListsTheProvincesCities() throws Exception {
		Activity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollegeSearchActivity.class));
		View row = form.findViewById(R.id.col_city_row);
		// Picking GD shows the city row with 23 entries: the "请选择" entry first and then 22 cities.
		pick(form, R.id.col_location_spinner, GD);
		assertEquals(View.VISIBLE, row.getVisibility());
		Spinner cities = form.findViewById(R.id.col_city_spinner);
		assertEquals(23, cities.getAdapter().getCount());
		assertEquals("请选择", cities.getAdapter().getItem(0));
		assertEquals("广州", cities.getAdapter().getItem(1));
		// 北京 has no cities in the map: no row
		pick(form, R.id.col_location_spinner, BJ);
		assertEquals(View.GONE, row.getVisibility());
	}

	@Test
	public void enrolmentSamplesOpenTheirDetail() throws Exception {
		Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollegeEnrollmentActivity.class));
		ListView lv = list.findViewById(R.id.list_collegeEnrollments);
		// performItemClick below uses getChildAt(0), so the wait needs at least one laid-out child
		// as well as data in the adapter.
		assertTrue(AppHost.waitFor(10, () -> lv.getAdapter().getCount() > 1 && lv.getChildCount() > 0));
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Activity detail = AppHost.follow(list);
		assertTrue(detail instanceof CollegeEnrollmentDetailActivity);
		// The first sample opens its detail with colId 1.
		assertEquals(1, detail.getIntent().getIntExtra("colId", 0));
		assertEquals("清华大学2011本科生招生", ((TextView) detail.findViewById(R.id.collegeenrollmentTitleView)).getText().toString());
	}

	/** Fills the search form as a user does, searches and returns the result list once loaded. */
	private Activity search(int area, int subject, int grade, String major) throws Exception {
		Activity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), CollegeSearchActivity.class));
		pick(form, R.id.col_location_spinner, area);
		pick(form, R.id.col_subject_spinner, subject);
		boolean pre = subject == ART;
		assertEquals(pre ? View.GONE : View.VISIBLE, form.findViewById(R.id.col_grade_table).getVisibility());
		assertEquals(pre ? View.VISIBLE : View.GONE, form.findViewById(R.id.col_pre_grade_table).getVisibility());
		pick(form, pre ? R.id.col_pre_grade_spinner : R.id.col_grade_spinner, grade);
		((EditText) form.findViewById(R.id.col_search_major)).setText(major);
		form.findViewById(R.id.col_search_but).performClick();
		// Submitting finishes the form once the search is sent; follow then gives the next started
		// screen, which must be the result list.
		assertTrue(AppHost.waitFor(10, form::isFinishing));
		Activity list = AppHost.follow(form);
		assertTrue(list instanceof CollegesActivity);
		assertTrue(AppHost.waitFor(10, CollegeTest::loaded));
		return list;
	}

	private static void pick(Activity a, int spinner, int position) {
		Spinner s = a.findViewById(spinner);
		// The selection listener runs on the main looper, which does not advance by itself, so 100
		// ms are run before checking that the selection held.
		s.setSelection(position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(position, s.getSelectedItemPosition());
	}

	private static boolean loaded() {
		ArrayList l = CollegesActivity.resultList;
		// An empty list counts as loaded so that a search without results ends the wait; otherwise
		// the first entry must no longer be the PageReflash placeholder.
		return l.isEmpty() || !(l.get(0) instanceof PageReflash);
	}

	/** The texts of the list's rows as drawn: a college's name, or the text of a control row. */
	private static List<String> rows(Activity list) {
		ListView lv = list.findViewById(R.id.list_colleges);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View row = lv.getAdapter().getView(i, null, lv);
			TextView name = row.findViewById(R.id.collegeTitleView);
			// Control rows have no collegeTitleView, so their first child's text is used instead,
			// for example the "more" text.
			out.add(name != null ? name.getText().toString() : ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
		}
		return out;
	}
}
