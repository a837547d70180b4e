/*
 * Runs the question screens end to end under Robolectric against the stub server. Each test logs
 * in through LoginApp, or deliberately doesn't, then starts a screen with AppHost, clicks views as
 * a user would, and follows the activity the screen asked for. setUp restarts and resets the
 * server and blanks the static login fields, so every test starts logged out. It also clears the
 * static row lists of the three list screens, because rows() counts entries in those lists to tell
 * that a load has finished, and a previous test's rows would satisfy the count early.
 */
package com.beltavan.gofun.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.main.MainMenuItem;
import com.beltavan.model.OnlineQuestion;
import com.beltavan.model.OnlineSupporter;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.DataConvertor;
import com.beltavan.util.page.PageImageCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {

	@Before
	public void setUp() throws Exception {
		// start comes before reset on every test, so the expected rows below never see a question
		// added by another test, such as the one askingStores… submits.
		StubServer.start();
		StubServer.reset();
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		Constants.NIKENAME = "";
		// Set false for every test and back to true in tearDown, so no test's value of the flag
		// outlives it.
		Constants.isCloseModel1 = false;
		// the screens keep their rows in static lists
		QuUserActivity.resultList.clear();
		MyQuestionsActivity.resultList.clear();
		NewQuestionsActivity.resultList.clear();
	}

	@After
	public void tearDown() {
		Constants.isCloseModel1 = true;
	}

	/**
	 * Asserting a non-empty key makes a failed login stop the test here, rather than later at a
	 * screen that silently redirects to the login screen.
	 */
	private void login() {
		LoginApp.login("tester@example.com", "123456");
		assertFalse(Constants.USERKEY.isEmpty());
	}

	/**
	 * With null extras the bare intent is started; otherwise putExtras copies the bundle into it
	 * before AppHost launches the activity.
	 */
	private Activity start(Class<?> type, Bundle extras) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		return AppHost.start(extras == null ? intent : intent.putExtras(extras));
	}

	/** Waits for the list to hold the rows of the given type, then returns each row's texts. */
	private String[] rows(Activity screen, int listId, List list, Class<?> type, int count) throws Exception {
		// The wait needs exactly count entries of the given type, not at least count, and the type
		// filter ignores any other entries the list holds. The rows returned come from the
		// adapter's count, not from the list. Each row view is built fresh with getView(i, null,
		// view) and flattened by AppHost.texts into its texts, each followed by a newline.
		assertTrue(AppHost.waitFor(10, () -> list.stream().filter(type::isInstance).count() == count));
		ListView view = (ListView) screen.findViewById(listId);
		String[] out = new String[view.getAdapter().getCount()];
		for (int i = 0; i < out.length; i++) {
			out[i] = AppHost.texts(view.getAdapter().getView(i, null, view));
		}
		return out;
	}

	/**
	 * Builds the row view at position i and clicks it with id i, then follows whatever activity
	 * the click asked for and returns it.
	 */
	private Activity clickRow(Activity screen, int listId, int i) throws Exception {
		ListView view = (ListView) screen.findViewById(listId);
		view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
		return AppHost.follow(screen);
	}

	private Intent next(Activity screen) {
		// getNextStartedActivity consumes the intent, so a second call gives the next one started,
		// or null.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void expertsFromTheHomeGridLeadToTheForm() throws Exception {
		login();
		Activity home = start(MainActivity.class, null);
		GridView grid = (GridView) home.findViewById(R.id.main_gridview);
		int at = 0;
		// Scans the home grid for the item whose intent class is QuUserActivity rather than
		// assuming its index.
		while (((MainMenuItem) grid.getAdapter().getItem(at)).getIntentClass() != QuUserActivity.class) {
			at++;
		}
		// A null view is passed; only the position and id reach the grid's item listener.
		grid.performItemClick(null, at, at);
		Activity experts = AppHost.follow(home);
		// Three experts are expected in total, though only the first two rows are compared.
		String[] rows = rows(experts, R.id.list_users, QuUserActivity.resultList, OnlineSupporter.class, 3);
		assertEquals("王老师\n高考志愿填报\n回复数：\n12\n", rows[0]);
		assertEquals("李老师\n成人高考与自学考试\n回复数：\n8\n", rows[1]);

		// Row 1 is the second expert; the form must show that expert's name and field.
		Activity form = clickRow(experts, R.id.list_users, 1);
		assertTrue(form instanceof QuestionFormActivity);
		String shown = AppHost.texts(form.findViewById(R.id.qf_userLayout));
		assertEquals("李老师\n擅长领域：成人高考与自学考试\n", shown);
	}

	@Test
	public void askingStoresTheQuestionAndShowsTheSuccessScreen() throws Exception {
		login();
		Bundle extras = new Bundle();
		// These extras mimic what the experts list hands the form. fromIntent is the screen that
		// back leads to, which the check after question_back confirms.
		extras.putInt("userid", 3);
		extras.putString("name", "张老师");
		extras.putString("imagePath", "");
		extras.putString("description", "艺术体育类专业报考");
		extras.putFloat("rating", 3);
		extras.putSerializable("fromIntent", QuUserActivity.class);
		Activity form = start(QuestionFormActivity.class, extras);
		EditText editor = (EditText) form.findViewById(R.id.question_text_editor);

		// an empty (or blank) question is refused before anything is sent
		editor.setText("  ");
		form.findViewById(R.id.qution_but_submit).performClick();
		assertEquals("问题内容不能为空！", ShadowToast.getTextOfLatestToast());
		// The condition is never true, so this only lets the wait run out with its result ignored.
		// That gives any asynchronous send time to start a screen before asserting that none did.
		AppHost.waitFor(1, () -> false);
		assertNull(next(form));

		editor.setText("体育单招文化课考几门？");
		form.findViewById(R.id.qution_but_submit).performClick();
		// peek leaves the intent in place, so follow on the next line can still start it.
		assertTrue(AppHost.waitFor(10, () -> shadowOf(form).peekNextStartedActivity() != null));
		Activity done = AppHost.follow(form);
		assertTrue(done instanceof QuestionSuccActivity);
		assertTrue(AppHost.texts(done.findViewById(R.id.bodyLayout)).startsWith("您的问题已提交成功"));
		done.findViewById(R.id.question_back).performClick();
		assertEquals(QuUserActivity.class.getName(), next(done).getComponent().getClassName());

		// the new question heads the account's own list, not yet answered
		Activity mine = start(MyQuestionsActivity.class, null);
		// The count of 3 is the account's two existing questions (see myQuestionsAre…) plus the
		// one just asked, and the new one must be row 0.
		String[] rows = rows(mine, R.id.my_question_list, MyQuestionsActivity.resultList, OnlineQuestion.class, 3);
		assertTrue(rows[0], rows[0].startsWith("体育单招文化课考几门？\n张老师\n"));
		assertTrue(rows[0], rows[0].endsWith("未回复\n"));
	}

	@Test
	public void photosNotYetCachedReplaceThePlaceholder() throws Exception {
		login();
		// Clearing the cache forces the photo to be fetched rather than taken from memory.
		PageImageCache.imageCache.clear();
		Bundle extras = new Bundle();
		extras.putInt("userid", 1);
		Activity expert = start(ExpUserDetailActivity.class, extras);
		ImageView photo = (ImageView) expert.findViewById(R.id.ud_userHeadImg);
		// The drawable can still be null before the load, so it is checked before asking its
		// shadow which resource it came from.
		assertTrue(AppHost.waitFor(10, () -> photo.getDrawable() != null && shadowOf(photo.getDrawable()).getCreatedFromResId() != R.drawable.user02));

		// the form the expert's page leads to, with the photo not cached either
		PageImageCache.imageCache.clear();
		expert.findViewById(R.id.userdetail_question).performClick();
		ImageView formPhoto = (ImageView) AppHost.follow(expert).findViewById(R.id.qf_userHeadImg);
		assertTrue(AppHost.waitFor(10, () -> shadowOf(formPhoto.getDrawable()).getCreatedFromResId() != R.drawable.user02));
	}

	@Test
	public void cancelReturnsToTheExperts() throws Exception {
		login();
		// With no extras, cancel must still lead to the experts screen and finish the form.
		Activity form = start(QuestionFormActivity.class, null);
		form.findViewById(R.id.qution_but_cancel).performClick();
		assertEquals(QuUserActivity.class.getName(), next(form).getComponent().getClassName());
		assertTrue(form.isFinishing());
	}

	@Test
	public void myQuestionsAreTheAccountsOwnNewestFirst() throws Exception {
		login();
		Activity mine = start(MyQuestionsActivity.class, null);
		String[] rows = rows(mine, R.id.my_question_list, MyQuestionsActivity.resultList, OnlineQuestion.class, 2);
		assertEquals("在职人员报考成人高考需要什么材料？\n李老师\n2026-08-20\n未回复\n", rows[0]);
		assertEquals("一本线上二十分，怎样填志愿比较稳妥？\n王老师\n2026-06-26\n已回复\n", rows[1]);

		// Rows are newest first, so row 1 is the older question, whose id is 1.
		Activity detail = clickRow(mine, R.id.my_question_list, 1);
		assertTrue(detail instanceof QuestionDetailActivity);
		assertEquals(1, detail.getIntent().getIntExtra("qutionId", 0));
	}

	@Test
	public void latestQuestionsAreEveryUsersNewestFirst() throws Exception {
		login();
		Activity latest = start(NewQuestionsActivity.class, null);
		// Three questions from all accounts are expected, only two of them compared. Row 0 then
		// opens the newest question's detail.
		String[] rows = rows(latest, R.id.new_question_list, NewQuestionsActivity.resultList, OnlineQuestion.class, 3);
		assertEquals("美术统考成绩多久公布？\n张老师\n2026-09-01\n", rows[0]);
		assertEquals("在职人员报考成人高考需要什么材料？\n李老师\n2026-08-20\n", rows[1]);

		Activity detail = clickRow(latest, R.id.new_question_list, 0);
		assertTrue(AppHost.waitFor(10, () -> detail.findViewById(R.id.questionsdetail_la).getVisibility() == View.VISIBLE));
		assertEquals("美术统考成绩多久公布？", ((TextView) detail.findViewById(R.id.qu_contentTextView)).getText().toString());
	}

	@Test
	public void negativeNumbersRoundDown() {
		// DataConvertor rounds to the nearest whole number: "-2.7" is nearer to -3
		assertEquals(-3, DataConvertor.stringToLongRound("-2.7", 0));
	}

	/**
	 * Opens the detail for the given question id, as the account's own list would. It waits until
	 * the content layout is visible, and the refresh text being gone shows that the load succeeded
	 * rather than failed.
	 */
	private Activity detail(int id) throws Exception {
		Bundle extras = new Bundle();
		extras.putInt("qutionId", id);
		extras.putSerializable("fromIntent", MyQuestionsActivity.class);
		Activity detail = start(QuestionDetailActivity.class, extras);
		assertTrue(AppHost.waitFor(10, () -> detail.findViewById(R.id.questionsdetail_la).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, detail.findViewById(R.id.reflashTextView).getVisibility());
		return detail;
	}

	@Test
	public void detailShowsTheAnswerOrThatThereIsNone() throws Exception {
		login();
		// Question 1 has an answer and question 2 has none, so the detail checks both cases.
		Activity answered = detail(1);
		assertEquals("测试用户 在 2026-06-26 提问:\n一本线上二十分，怎样填志愿比较稳妥？\n专家回复：\n建议按冲、稳、保三档填报，参考近三年的录取位次。\n",
				AppHost.texts(answered.findViewById(R.id.questionsdetail_la)));
		// the favourite tab offers the question itself
		answered.findViewById(R.id.sysopt_tab_l4).performClick();
		// The dialog the favourite tab opened is the latest one shown; its title field is
		// prefilled with the question text.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("一本线上二十分，怎样填志愿比较稳妥？", ((TextView) dialog.findViewById(R.id.collection_title_edit)).getText().toString());

		Activity open = detail(2);
		assertEquals("现在还没有答案。", ((TextView) open.findViewById(R.id.question_answer)).getText().toString());
	}

	@Test
	public void withoutALoginTheExpertsSendToLoginAndTheServerRefuses() throws Exception {
		// Without a login, the experts screen starts the login screen and finishes itself.
		Activity experts = start(QuUserActivity.class, null);
		assertEquals(LoginActivity.class.getName(), next(experts).getComponent().getClassName());
		assertTrue(experts.isFinishing());

		// a key the server did not issue is refused
		Constants.ACCOUNTNAME = "tester@example.com";
		Constants.USERKEY = "stale";
		// The client holds an account name and a key, so the refusal can only come from the
		// server's check. No screen may start after the refusal toast.
		Activity form = start(QuestionFormActivity.class, null);
		((EditText) form.findViewById(R.id.question_text_editor)).setText("能否转专业？");
		form.findViewById(R.id.qution_but_submit).performClick();
		assertTrue(AppHost.waitFor(10, () -> ">>>请先登录".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(next(form));
	}
}
