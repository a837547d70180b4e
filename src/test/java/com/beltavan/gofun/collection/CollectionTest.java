/*
 * Robolectric tests of the five favourites screens against a local test server, with static screen
 * lists and positions reset before each test. Favourites are added through CollectionOpt, then
 * each screen is opened and its rows are read from the adapter's page list. Helpers long-press a
 * row and confirm the delete dialog, advance the main looper past the delayed work, or tap a row
 * and read the intent it started. Server and screen are checked to agree after each delete. The
 * rules test covers being logged out, a wrong user key, unknown ids and repeated deletes.
 */
package com.beltavan.gofun.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TableLayout;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.college.CollegeDetailActivity;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.gofun.news.NewsDetailActivity;
import com.beltavan.gofun.question.QuestionDetailActivity;
import com.beltavan.gofun.question.QuestionFormActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.CollegeInformation;
import com.beltavan.model.ExamResult;
import com.beltavan.model.InformationDetail;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.model.ResultBean;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.page.PageItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** The five favourites tabs: list, open, delete after a long press; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		// A blank account makes each screen redirect to login unless a test logs in.
		Constants.NIKENAME = "";
		// the lists and positions are static and outlive the screens
		CollectionNewsActivity.resultList.clear();
		CollectionCollegesActivity.resultList.clear();
		CollectionQuestionsActivity.resultList.clear();
		CollectionUserActivity.resultList.clear();
		CollectionNewsActivity.pagesPostion.setPostion(0);
		CollectionCollegesActivity.pagesPostion.setPostion(0);
		CollectionQuestionsActivity.pagesPostion.setPostion(0);
		CollectionUserActivity.pagesPostion.setPostion(0);
	}

	@After
	public void tearDown() {
		// Restores the gate that collegesTabBehindTheGate opens, so other tests see it closed.
		Constants.isCloseModel1 = true;
	}

	/**
	 * LoginApp.login sets the static account fields that CollectionOpt and the screens read.
	 */
	private static void login() {
		LoginApp.login("tester@example.com", "123456");
		assertEquals("tester@example.com", Constants.ACCOUNTNAME);
	}

	private static Activity open(Class<?> screen) throws Exception {
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Runs what the screens post for later (their deletes wait 100 ms). */
	private static void later() {
		// 300 ms leaves room beyond the 100 ms delay for the work that delay starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The data rows the list shows, once it holds that many of them. */
	private static <T> List<T> rows(Activity a, int id, Class<T> type, int count) throws Exception {
		// The page list can hold entries of other types, so only instances of type are counted.
		PageItemAdapter adapter = (PageItemAdapter) list(a, id).getAdapter();
		// The wait's result is ignored; the assertEquals below reports a count that never arrived.
		AppHost.waitFor(10, () -> adapter.getPages().getObjectList().stream().filter(type::isInstance).count() == count);
		List<T> found = (List<T>) adapter.getPages().getObjectList().stream().filter(type::isInstance).collect(Collectors.toList());
		assertEquals(count, found.size());
		return found;
	}

	private static String row(Activity a, int id, int i) {
		ListView lv = list(a, id);
		// Builds a fresh row view for position i and returns all of its text.
		return AppHost.texts(lv.getAdapter().getView(i, null, lv));
	}

	/** Long-presses row i and confirms the dialog; whether the long press was handled. */
	private static boolean delete(Activity a, int id, int i) {
		ListView lv = list(a, id);
		View v = lv.getAdapter().getView(i, null, lv);
		// Calls the long-click listener directly with position and id i; its return value reports
		// whether the press was handled.
		boolean handled = lv.getOnItemLongClickListener().onItemLongClick(lv, v, i, i);
		confirm(a);
		return handled;
	}

	private static void confirm(Activity a) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The title check makes the helper fail if the latest dialog is not the delete
		// confirmation.
		assertEquals(a.getString(R.string.opt_delcoll), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		later();
	}

	/** Taps row i; the intent the screen started. */
	private static Intent tap(Activity a, int id, int i) {
		ListView lv = list(a, id);
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		// Opening a row also closes the list screen.
		assertTrue(a.isFinishing());
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Joins the ids in list order, for example "5,3". A college id goes through String.valueOf,
	 * and any type not named here is cast to OnlineSupporter.
	 */
	private static String ids(List list) {
		return (String) list.stream().map(o -> o instanceof CollegeInformation ? String.valueOf(((CollegeInformation) o).getId())
				: o instanceof InformationDetail ? ((InformationDetail) o).getId()
				: o instanceof OnlineQuestion ? ((OnlineQuestion) o).getId() : ((OnlineSupporter) o).getId())
				.collect(Collectors.joining(","));
	}

	@Test
	public void newsTab() throws Exception {
		login();
		assertEquals(0, CollectionOpt.addFavourites("I", 3));
		assertEquals(0, CollectionOpt.addFavourites("I", 5));
		// Adding the same news again returns 1 instead of 0.
		assertEquals(1, CollectionOpt.addFavourites("I", 3));
		// Rates favourite 5 with 4, which the screen shows as that row's rating.
		assertEquals(0, CollectionOpt.submitUserRating("I", 5, 4));
		Activity a = open(CollectionNewsActivity.class);
		List<InformationDetail> news = rows(a, R.id.collection_list_news, InformationDetail.class, 2);
		// Rows come newest favourite first: 5 was added after 3.
		assertEquals("5,3", ids(news));
		assertEquals(4f, news.get(0).getRating(), 0.01);
		assertTrue(row(a, R.id.collection_list_news, 0).contains(news.get(0).getTitle()));
		assertTrue(row(a, R.id.collection_list_news, 1).contains(news.get(1).getTitle()));

		// an empty id, which the tap allows, does not stop the screen
		news.get(0).setId("");
		// The long press is handled and nothing is deleted on the server.
		assertTrue(delete(a, R.id.collection_list_news, 0));
		news.get(0).setId("5");
		assertEquals("5,3", ids(CollectionOpt.queryFavouriteListByType("I")));

		// With the id put back, the same delete removes 5 from both the screen and the server.
		assertTrue(delete(a, R.id.collection_list_news, 0));
		assertEquals("3", ids(rows(a, R.id.collection_list_news, InformationDetail.class, 1)));
		assertEquals("3", ids(CollectionOpt.queryFavouriteListByType("I")));

		Intent detail = tap(a, R.id.collection_list_news, 0);
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen gets the news id as an int and the favourites screen class to return
		// to.
		assertEquals(3, detail.getIntExtra("newsId", 0));
		assertEquals(CollectionNewsActivity.class, detail.getSerializableExtra("fromIntent"));
	}

	@Test
	public void newsFavouritesOfOnePageEndWithoutRepeats() throws Exception {
		login();
		for (int id = 1; id <= 10; id++) {
			assertEquals(0, CollectionOpt.addFavourites("I", id));
		}
		Activity a = open(CollectionNewsActivity.class);
		rows(a, R.id.collection_list_news, InformationDetail.class, 10);
		ListView lv = list(a, R.id.collection_list_news);
		// Ten rows plus one trailing item, which loads the next page when clicked.
		assertEquals(11, lv.getAdapter().getCount());
		lv.getAdapter().getView(10, null, lv).performClick();
		AppHost.waitFor(10, () -> lv.getAdapter().getCount() != 11);
		// With no further favourites the trailing item goes away, and the ten rows are not
		// repeated.
		assertEquals(10, lv.getAdapter().getCount());
		rows(a, R.id.collection_list_news, InformationDetail.class, 10);
	}

	@Test
	public void collegesTabBehindTheGate() throws Exception {
		login();
		assertEquals(0, CollectionOpt.addFavourites("C", 2));
		assertEquals(0, CollectionOpt.addFavourites("C", 7));
		Activity news = open(CollectionNewsActivity.class);
		// Waits for the news screen to load; it has no news favourites.
		rows(news, R.id.collection_list_news, InformationDetail.class, 0);
		// Discards whatever opening the news screen started, so the check below sees only the tab
		// click.
		shadowOf(news).getNextStartedActivity();
		news.findViewById(R.id.sysopt_tab_l2).performClick();
		// While isCloseModel1 is true, the colleges tab shows the aaaan toast and opens nothing.
		assertEquals(news.getString(R.string.aaaan), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(news).getNextStartedActivity());

		Constants.isCloseModel1 = false;
		news.findViewById(R.id.sysopt_tab_l2).performClick();
		Activity a = AppHost.follow(news);
		assertEquals(CollectionCollegesActivity.class, a.getClass());
		List<CollegeInformation> colleges = rows(a, R.id.collection_list_colleges, CollegeInformation.class, 2);
		assertEquals("7,2", ids(colleges));
		assertTrue(row(a, R.id.collection_list_colleges, 1).contains(colleges.get(1).getCollegeName()));

		assertTrue(delete(a, R.id.collection_list_colleges, 0));
		// A successful delete shows the success toast.
		assertTrue(AppHost.waitFor(10, () -> a.getString(R.string.collection_del_succ).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("2", ids(rows(a, R.id.collection_list_colleges, CollegeInformation.class, 1)));
		assertEquals("2", ids(CollectionOpt.queryFavouriteListByType("C")));

		Intent detail = tap(a, R.id.collection_list_colleges, 0);
		assertEquals(CollegeDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The college id is passed as the int extra colId.
		assertEquals(2, detail.getIntExtra("colId", 0));
	}

	@Test
	public void questionsTab() throws Exception {
		login();
		assertEquals(0, CollectionOpt.addFavourites("O", 1));
		assertEquals(0, CollectionOpt.addFavourites("O", 2));
		Activity a = open(CollectionQuestionsActivity.class);
		List<OnlineQuestion> questions = rows(a, R.id.collection_list_qeustions, OnlineQuestion.class, 2);
		assertEquals("2,1", ids(questions));
		String shown = row(a, R.id.collection_list_qeustions, 1);
		assertTrue(shown.contains(questions.get(1).getQuestionContent()));
		assertTrue(shown.contains(questions.get(1).getSupporterName()));

		// a delete the server refuses (here of an empty id, which the tap allows) keeps the row and says so
		questions.get(0).setId("");
		assertTrue(delete(a, R.id.collection_list_qeustions, 0));
		// The refusal shows the failure toast.
		assertTrue(AppHost.waitFor(10, () -> a.getString(R.string.collection_del_failing).equals(ShadowToast.getTextOfLatestToast())));
		questions.get(0).setId("2");
		// Both rows remain after the refused delete.
		assertEquals("2,1", ids(rows(a, R.id.collection_list_qeustions, OnlineQuestion.class, 2)));

		assertTrue(delete(a, R.id.collection_list_qeustions, 0));
		assertEquals("1", ids(rows(a, R.id.collection_list_qeustions, OnlineQuestion.class, 1)));
		assertEquals("1", ids(CollectionOpt.queryFavouriteListByType("O")));

		Intent detail = tap(a, R.id.collection_list_qeustions, 0);
		assertEquals(QuestionDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The question id is passed as qutionId.
		assertEquals(1, detail.getIntExtra("qutionId", 0));
	}

	@Test
	public void expertsTab() throws Exception {
		login();
		assertEquals(0, CollectionOpt.addFavourites("S", 1));
		assertEquals(0, CollectionOpt.addFavourites("S", 3));
		Activity a = open(CollectionUserActivity.class);
		List<OnlineSupporter> experts = rows(a, R.id.collection_list_users, OnlineSupporter.class, 2);
		assertEquals("3,1", ids(experts));
		assertTrue(row(a, R.id.collection_list_users, 1).contains(experts.get(1).getSupporterName()));

		// an empty id, which the tap allows, does not stop the screen
		experts.get(0).setId("");
		assertTrue(delete(a, R.id.collection_list_users, 0));
		experts.get(0).setId("3");
		assertEquals("3,1", ids(CollectionOpt.queryFavouriteListByType("S")));

		assertTrue(delete(a, R.id.collection_list_users, 0));
		assertEquals("1", ids(rows(a, R.id.collection_list_users, OnlineSupporter.class, 1)));
		assertEquals("1", ids(CollectionOpt.queryFavouriteListByType("S")));

		Intent form = tap(a, R.id.collection_list_users, 0);
		assertEquals(QuestionFormActivity.class.getName(), form.getComponent().getClassName());
		// The question form gets the remaining expert's id, name and rating.
		assertEquals(1, form.getIntExtra("userid", 0));
		assertEquals(experts.get(1).getSupporterName(), form.getStringExtra("name"));
		assertEquals(experts.get(1).getRating(), form.getFloatExtra("rating", -1), 0.01);
	}

	/**
	 * Looks up exam scores for year "2024" with the current account and requires result code "0".
	 */
	private static ResultBean lookUp(String referenceNo, String birthday) {
		ResultBean rs = InterApp.getCollegeExamScore(Constants.ACCOUNTNAME, Constants.USERKEY, "2024", referenceNo, birthday);
		assertEquals("0", rs.getResultCode());
		return rs;
	}

	@Test
	public void scoresTab() throws Exception {
		login();
		// a score favourite holds the results the account was shown last
		assertEquals(-1, CollectionOpt.addFavourites("E", -1));
		ResultBean first = lookUp("24440101001", "0605");
		assertEquals(0, CollectionOpt.addFavourites("E", -1));
		// Collecting the same shown results twice returns 1.
		assertEquals(1, CollectionOpt.addFavourites("E", -1));
		ResultBean second = lookUp("24440102002", "0611");
		assertEquals(0, CollectionOpt.addFavourites("E", -1));
		// Row counts of each lookup, used for the table sizes below.
		int n1 = first.getList().size(), n2 = second.getList().size();

		Activity a = open(CollectionTextscoresActivity.class);
		ViewGroup table = (ViewGroup) a.findViewById(R.id.collection_testresult_enrollment_la);
		// One TableLayout holding a header row and one row per result of both lookups.
		assertTrue(AppHost.waitFor(10, () -> table.getChildCount() == 1 && table.getChildAt(0) instanceof TableLayout
				&& ((TableLayout) table.getChildAt(0)).getChildCount() == 1 + n1 + n2));
		ExamResult newest = (ExamResult) second.getList().get(0);
		String shown = AppHost.texts(table);
		assertTrue(shown.contains(newest.getXM()) && shown.contains(((ExamResult) first.getList().get(0)).getXM()));
		// Each row shows exam number, name, subject and score in that order.
		assertTrue(shown.contains(newest.getZKZH() + "\n" + newest.getXM() + "\n" + newest.getKMMC() + "\n" + newest.getCJ()));

		// a delete the server refuses keeps the rows and says so
		Constants.USERKEY = "wrong";
		// Child 1 is the first data row, after the header.
		assertTrue(((TableLayout) table.getChildAt(0)).getChildAt(1).performLongClick());
		confirm(a);
		assertTrue(AppHost.waitFor(10, () -> a.getString(R.string.collection_del_failing).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1 + n1 + n2, ((TableLayout) table.getChildAt(0)).getChildCount());
		// Logging in again restores the right key.
		login();

		// the rows come newest favourite first; deleting one row's favourite removes all its rows
		assertTrue(((TableLayout) table.getChildAt(0)).getChildAt(1).performLongClick());
		confirm(a);
		// The header and the first lookup's n1 rows remain.
		assertTrue(AppHost.waitFor(10, () -> table.getChildCount() == 1 && ((TableLayout) table.getChildAt(0)).getChildCount() == 1 + n1));
		assertFalse(AppHost.texts(table).contains(newest.getXM()));
		// The server now holds only the first lookup's n1 results.
		assertEquals(n1, CollectionOpt.queryFavouriteListByType("E").size());
	}

	@Test
	public void rules() throws Exception {
		// not logged in: every tab sends the user to log in, and the server refuses
		for (Class<?> screen : new Class<?>[] { CollectionNewsActivity.class, CollectionCollegesActivity.class,
				CollectionQuestionsActivity.class, CollectionUserActivity.class, CollectionTextscoresActivity.class }) {
			Activity a = open(screen);
			// Each screen starts LoginActivity and closes itself.
			assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
			assertTrue(a.isFinishing());
		}
		Constants.ACCOUNTNAME = "tester@example.com";
		Constants.USERKEY = "wrong";
		// A wrong key makes adding fail.
		assertEquals(-1, CollectionOpt.addFavourites("I", 1));
		login();
		assertEquals(0, CollectionOpt.addFavourites("I", 1));
		Constants.USERKEY = "wrong";
		// With a wrong key the query returns an empty list, although a favourite exists.
		assertEquals(0, CollectionOpt.queryFavouriteListByType("I").size());
		// And deleting is refused.
		assertEquals(-1, CollectionOpt.delFavourites("I", 1));
		login();
		// only what exists can be collected, and only a favourite can be deleted
		assertEquals(-1, CollectionOpt.addFavourites("C", 9999));
		// News 2 was never collected, nor was college 1, nor any score favourite.
		assertEquals(-1, CollectionOpt.delFavourites("I", 2));
		assertEquals(-1, CollectionOpt.delFavourites("C", 1));
		assertEquals(-1, CollectionOpt.delFavouritesE("E", 1));
		assertEquals(0, CollectionOpt.delFavourites("I", 1));
		// Deleting the same favourite again fails, because the first delete removed it.
		assertEquals(-1, CollectionOpt.delFavourites("I", 1));
		assertEquals(0, CollectionOpt.queryFavouriteListByType("I").size());
	}
}
