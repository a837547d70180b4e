/*
 * Exercises the exam-score look-ups under Robolectric against the stub server. A test goes from
 * the score menu (SearchActivity), and for some forms through the 高考 sub-menu, to one of the
 * forms. It then picks spinner values, types the reference number and captcha, submits, and checks
 * the result screen's header fields and table text. The helpers are meant to be called in that
 * order: form, pick, fill, submit. Error paths are read from the form's ViewFlipper of tips rather
 * than from toasts, while resultDialogs drives the SMS, mail, rating and favourite tabs of a
 * result screen. setUp resets the server and the static login fields, so each test starts logged
 * out.
 */
package com.beltavan.gofun.testScores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.TopTabInfo;
import com.beltavan.gofun.TopTabInfoGen;
import com.beltavan.gofun.collection.CollectionOpt;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.gofun.login.LoginActivity;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.gofun.userReg.UserInfoEditActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.ExamResult;
import com.beltavan.model.InformationDetail;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoresTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		Constants.NIKENAME = "";
	}

	private static void login() {
		LoginApp.login("tester@example.com", "123456");
		// The static account name is what the screens below check; a failed login stops the test
		// here.
		assertEquals("tester@example.com", Constants.ACCOUNTNAME);
	}

	private static String text(int resId) {
		// Expected messages are read from the string resources, so the assertions follow any
		// change to those texts.
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	/** Clicks the view and starts the activity the screen asked for. */
	private static Activity click(Activity screen, int id) throws Exception {
		// follow starts the activity the click asked for and returns it.
		screen.findViewById(id).performClick();
		return AppHost.follow(screen);
	}

	/** The form, reached from the score menu (and the 高考 sub-menu when gk is true). */
	private static Activity form(boolean gk, int button) throws Exception {
		Activity menu = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		// With gk true, search_but_gk is clicked on the menu to reach the sub-menu, then button is
		// clicked there. In gkLookUp, for example, button is also search_but_gk, so the same id is
		// clicked once on each screen.
		return gk ? click(click(menu, R.id.search_but_gk), button) : click(menu, button);
	}

	/** Picks the value in the spinner as a user would. */
	private static void pick(Activity form, int id, String value) {
		Spinner s = (Spinner) form.findViewById(id);
		// Items are compared with equals to the given string, so values must match the adapter
		// exactly, such as "05" rather than "5".
		for (int i = 0; i < s.getCount(); i++) {
			if (value.equals(s.getItemAtPosition(i))) {
				s.setSelection(i);
				// setSelection alone is not relied on: the form's listener is called directly, so
				// its reaction has happened before the next step.
				s.getOnItemSelectedListener().onItemSelected(s, s.getSelectedView(), i, i);
				return;
			}
		}
		// A value missing from the spinner fails the test instead of leaving the previous choice
		// in place.
		throw new AssertionError("no " + value + " in the spinner");
	}

	/** Types the reference number and the captcha shown (or the one given). */
	private static void fill(Activity form, String examReferenceNo, String captcha) {
		((EditText) form.findViewById(R.id.ck_examReferenceNo)).setText(examReferenceNo);
		// The captcha is read from the CaptchaImage. When none is given, it is typed lower-cased,
		// which relies on the form comparing it without regard to case; a given one such as
		// "XXXXX" is typed unchanged to force a mismatch.
		String shown = ((CaptchaImage) form.findViewById(R.id.captchaImage)).getCaptcha();
		((EditText) form.findViewById(R.id.searchtestcode_captcha)).setText(captcha == null ? shown.toLowerCase() : captcha);
	}

	/** Submits the form and starts the screen it opens after the server's answer. */
	private static Activity submit(Activity form, int button) throws Exception {
		form.findViewById(button).performClick();
		// The form answers only after the server replies, so the wait is needed. It must also
		// finish itself when it opens the result screen.
		assertTrue(AppHost.waitFor(10, () -> shadowOf(form).peekNextStartedActivity() != null));
		assertTrue(form.isFinishing());
		return AppHost.follow(form);
	}

	/** The last tip the form showed, once it starts with the prefix. */
	private static String tip(Activity form, int flipper, String prefix) throws Exception {
		ViewFlipper f = (ViewFlipper) form.findViewById(flipper);
		// A one-element array lets the lambda write the last text seen.
		String[] last = { "" };
		AppHost.waitFor(10, () -> {
			// Each pass advances the main looper by 200 ms, so tips added later with a delay get
			// their chance to appear.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			last[0] = f.getChildCount() == 0 ? "" : ((TextView) f.getChildAt(f.getChildCount() - 1)).getText().toString();
			return last[0].startsWith(prefix);
		});
		return last[0];
	}

	private static String table(Activity result, int id) {
		return AppHost.texts(result.findViewById(id));
	}

	@Test
	public void gkLookUpShowsTheCandidatesScores() throws Exception {
		login();
		Activity form = form(true, R.id.search_but_gk);
		assertTrue(form instanceof SearchGk);
		pick(form, R.id.ck_search_year, "2024");
		pick(form, R.id.ck_search_byear, "2006");
		pick(form, R.id.ck_search_bmonth, "05");
		fill(form, "24440101001", null);
		Activity result = submit(form, R.id.search_but_gksub);
		assertTrue(result instanceof SearchGkResult);
		assertEquals("2024", ((TextView) result.findViewById(R.id.gk_searchYear)).getText().toString());
		// The birthday shows as the chosen birth year's last two digits followed by the month:
		// 2006 and 05 give "0605".
		assertEquals("0605", ((TextView) result.findViewById(R.id.gk_birthday)).getText().toString());
		// The header row comes first, then one row per subject, four texts each, in the order the
		// server returns them.
		assertEquals("准考证号\n姓名\n科目\n成绩\n24440101001\n李明\n语文\n118\n24440101001\n李明\n数学\n132\n"
				+ "24440101001\n李明\n英语\n125\n24440101001\n李明\n理科综合\n241\n", table(result, R.id.gk_testresult_enrollment_la));
		// the college search is closed off
		result.findViewById(R.id.searchSchoolInT_but).performClick();
		// The college search button only shows the aaaan toast.
		assertEquals(text(R.string.aaaan), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ckLookUp() throws Exception {
		login();
		Activity form = form(false, R.id.search_but_ck);
		pick(form, R.id.ck_search_year, "2023");
		fill(form, "23100301002", null);
		Activity result = submit(form, R.id.ck_search_but_gksub);
		assertTrue(result instanceof SearchCkResult);
		assertEquals("2023", ((TextView) result.findViewById(R.id.ck_searchYear)).getText().toString());
		assertTrue(table(result, R.id.ck_testresult_enrollment_la).contains("23100301002\n刘洋\n大学语文\n90\n"));
	}

	@Test
	public void zkLookUpSendsTheMonthChosen() throws Exception {
		login();
		Activity form = form(false, R.id.search_but_zk);
		pick(form, R.id.zk_search_year, "2024");
		pick(form, R.id.zk_search_month, "10");
		fill(form, "010124000002", null);
		Activity result = submit(form, R.id.search_but_zksub);
		assertTrue(result instanceof SearchZkResult);
		// Year and month are shown joined as "2024 - 10", so the chosen month must reach the
		// result screen.
		assertEquals("2024 - 10", ((TextView) result.findViewById(R.id.zk_examYear)).getText().toString());
		assertTrue(table(result, R.id.zk_testresult_enrollment_la).contains("010124000002\n孙丽\n管理学原理\n77\n"));
	}

	@Test
	public void skLookUp() throws Exception {
		login();
		Activity form = form(true, R.id.search_but_gk_sk);
		pick(form, R.id.sk_search_year, "2024");
		pick(form, R.id.sk_subject_spinner, "美术");
		pick(form, R.id.ck_search_byear, "2006");
		pick(form, R.id.ck_search_bmonth, "02");
		fill(form, "24440103003", null);
		Activity result = submit(form, R.id.search_but_sksub);
		assertTrue(result instanceof SearchSkResult);
		assertEquals("美术", ((TextView) result.findViewById(R.id.sk_examSubject)).getText().toString());
		// This table has no reference-number column: the header has three texts, then three
		// subjects.
		assertEquals("姓名\n科目\n成绩\n周婷\n素描\n86\n周婷\n色彩\n82\n周婷\n速写\n88\n", table(result, R.id.sk_testresult_enrollment_la));
	}

	@Test
	public void yytsLookUp() throws Exception {
		login();
		Activity form = form(true, R.id.search_but_gk_yyts);
		pick(form, R.id.yyts_search_year, "2024");
		pick(form, R.id.ck_search_byear, "2006");
		pick(form, R.id.ck_search_bmonth, "11");
		fill(form, "24440102002", null);
		Activity result = submit(form, R.id.search_but_yytssub);
		assertTrue(result instanceof SearchYytsResult);
		assertEquals("准考证号\n姓名\n成绩\n24440102002\n王芳\n13\n", table(result, R.id.yyts_testresult_enrollment_la));
	}

	@Test
	public void zysbLookUp() throws Exception {
		login();
		Activity form = form(true, R.id.search_but_gk_zysb);
		pick(form, R.id.zysb_search_year, "2024");
		pick(form, R.id.zysb_search_month, "06");
		pick(form, R.id.ck_search_byear, "2007");
		pick(form, R.id.ck_search_bmonth, "03");
		fill(form, "23440105005", null);
		Activity result = submit(form, R.id.search_but_zysbsub);
		assertTrue(result instanceof SearchZysbResult);
		assertEquals("2024 - 06", ((TextView) result.findViewById(R.id.zysb_examYear)).getText().toString());
		assertTrue(table(result, R.id.zysb_testresult_enrollment_la).contains("23440105005\n化学\n79\nB\n"));
	}

	@Test
	public void formChecksAndNoMatchingScore() throws Exception {
		login();
		Activity form = form(true, R.id.search_but_gk);
		pick(form, R.id.ck_search_year, "2024");
		pick(form, R.id.ck_search_byear, "2006");
		pick(form, R.id.ck_search_bmonth, "05");
		// A blank reference number gives the missing-number tip before the captcha is checked.
		fill(form, " ", null);
		form.findViewById(R.id.search_but_gksub).performClick();
		assertEquals(text(R.string.search_notexamReferenceNogk_tip), tip(form, R.id.searchGK_flipper, text(R.string.search_notexamReferenceNogk_tip)));
		// The right number with a wrong captcha gives the wrong-code tip.
		fill(form, "24440101001", "XXXXX");
		form.findViewById(R.id.search_but_gksub).performClick();
		assertEquals(text(R.string.getPassword_errorvarifycode_tip), tip(form, R.id.searchGK_flipper, text(R.string.getPassword_errorvarifycode_tip)));
		// the birthday is another candidate's: nothing matches
		pick(form, R.id.ck_search_bmonth, "11");
		fill(form, "24440101001", null);
		form.findViewById(R.id.search_but_gksub).performClick();
		// Only the birth month differs from the successful look-up, and the server finds nothing.
		// The tip is matched by its ">>>" prefix, and no screen is started.
		assertEquals(">>>没有查到符合条件的成绩，请核对查询信息", tip(form, R.id.searchGK_flipper, ">>>"));
		assertEquals(null, shadowOf(form).peekNextStartedActivity());
	}

	@Test
	public void notLoggedIn() throws Exception {
		Activity menu = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
		// The menu finishes and sends the user to log in, and the 高考 sub-menu does the same.
		assertTrue(menu.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		Activity gkMenu = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchGkMainActivity.class));
		assertEquals(LoginActivity.class.getName(), shadowOf(gkMenu).getNextStartedActivity().getComponent().getClassName());
		// a form reached otherwise: the server refuses
		Activity form = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), SearchCk.class));
		pick(form, R.id.ck_search_year, "2024");
		fill(form, "24100301001", null);
		form.findViewById(R.id.ck_search_but_gksub).performClick();
		assertEquals(">>>请先登录后再查询成绩", tip(form, R.id.ck_searchGK_flipper, ">>>"));
	}

	@Test
	public void accountWithoutExamNumberIsAskedToCompleteIt() throws Exception {
		// A registration is expected to return result code "0" before the new account logs in.
		assertEquals("0", InterApp.registerAccount("new@example.com", "新用户", "2006-5-1", "", "", "654321", "654321", "new@example.com",
				"13900000000", "0", "Y", "001", "0101").getResultCode());
		LoginApp.login("new@example.com", "654321");
		Activity form = form(true, R.id.search_but_gk_yyts);
		pick(form, R.id.yyts_search_year, "2024");
		pick(form, R.id.ck_search_byear, "2006");
		pick(form, R.id.ck_search_bmonth, "11");
		fill(form, "24440102002", null);
		Activity tip = submit(form, R.id.search_but_yytssub);
		// For this account, submitting opens UpdateUserInfoTipActivity instead of a result screen.
		assertTrue(tip instanceof UpdateUserInfoTipActivity);
		tip.findViewById(R.id.userInfoedit).performClick();
		Intent edit = shadowOf(tip).getNextStartedActivity();
		assertEquals(UserInfoEditActivity.class.getName(), edit.getComponent().getClassName());
		// fromIntent carries the form class, so after editing, the user can be returned to this
		// form; back on the tip screen opens it too.
		assertEquals(SearchYyts.class, edit.getSerializableExtra("fromIntent"));
		assertTrue(click(tip, R.id.updateInfo_back) instanceof SearchYyts);
	}

	@Test
	public void resultDialogs() throws Exception {
		login();
		Activity form = form(false, R.id.search_but_ck);
		pick(form, R.id.ck_search_year, "2024");
		fill(form, "24100301001", null);
		Activity result = submit(form, R.id.ck_search_but_gksub);

		// e-mail: no address, no valid address, then two addresses of which one is valid
		String[][] entries = { { "", text(R.string.notinputemail_tip) }, { "someone@", text(R.string.errorinputemail_tip) },
				{ "a@example.com, nobody", text(R.string.errorinputemail_tip) } };
		for (String[] entry : entries) {
			result.findViewById(R.id.sysopt_tab_l2).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// The mail subject is prefilled with the result's title.
			assertTrue(((EditText) dialog.findViewById(R.id.sendmail_title_edit)).getText().toString().contains("成考成绩"));
			((EditText) dialog.findViewById(R.id.sendmail_edit)).setText(entry[0]);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(entry[1], ShadowToast.getTextOfLatestToast());
		}
		// Only two toasts were shown: the third entry raised none and mailed the one valid
		// address, so the latest toast it was compared with was still the second entry's.
		assertEquals(2, ShadowToast.shownToastCount());
		Intent chooser = shadowOf(result).getNextStartedActivity();
		// The started intent is a chooser wrapping the ACTION_SEND intent, and EXTRA_EMAIL holds
		// only the valid address.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("a@example.com", String.join(",", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));

		// share by SMS
		result.findViewById(R.id.sysopt_tab_l1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent sms = shadowOf(result).getNextStartedActivity();
		// Confirming the SMS dialog starts an intent whose sms_body contains the result's title.
		assertTrue(sms.getStringExtra("sms_body").contains("成考成绩"));

		// scores are not rated
		result.findViewById(R.id.sysopt_tab_l3).performClick();
		assertEquals(text(R.string.aaaan), ShadowToast.getTextOfLatestToast());

		// favourite: the results shown are kept for the account
		result.findViewById(R.id.sysopt_tab_l4).performClick();
		AlertDialog coll = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("成考成绩", ((TextView) coll.findViewById(R.id.collection_title_edit)).getText().toString());
		coll.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.collection_succ), ShadowToast.getTextOfLatestToast());
		// Three favourites of type "E" are expected, one per result row for this reference number;
		// the third is compared field by field.
		List saved = CollectionOpt.queryFavouriteListByType("E");
		assertEquals(3, saved.size());
		assertEquals("24100301001 陈刚 高等数学 95", String.join(" ", ((ExamResult) saved.get(2)).getZKZH(), ((ExamResult) saved.get(2)).getXM(),
				((ExamResult) saved.get(2)).getKMMC(), ((ExamResult) saved.get(2)).getCJ()));
		// Saving the same results again gives the already-saved toast instead of a second copy.
		result.findViewById(R.id.sysopt_tab_l4).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.collection_hased), ShadowToast.getTextOfLatestToast());

		// rating, as the rated screens open it (isRating true), of news article 1
		List tabs = new TopTabInfoGen(result).activation(new Object(), 1, "t", "e", "s", "c", "I");
		((TopTabInfo) tabs.get(2)).getOnClickListener().onClick(null);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		((RatingBar) rate.findViewById(R.id.ratingbar1)).setRating(4);
		rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.collection_rating_succ), ShadowToast.getTextOfLatestToast());
		// The rating is read back through InterApp to show that the server stored it for news
		// article 1.
		assertEquals(4f, ((InformationDetail) InterApp.getNewsInfo(1).getList().get(0)).getRating(), 0.01);

		// logged out: favourite asks to log in
		Constants.ACCOUNTNAME = "";
		result.findViewById(R.id.sysopt_tab_l4).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(text(R.string.loginTip), ShadowToast.getTextOfLatestToast());
	}
}
