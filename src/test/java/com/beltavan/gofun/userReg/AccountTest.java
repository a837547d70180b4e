/*
 * Drives the registration, profile-edit and password screens end to end under Robolectric and
 * checks the app's refusals of missing or wrong input, the server's refusals and what the server
 * stored. Each screen is reached by a click and then AppHost.follow, which starts the activity the
 * previous one asked for. Asynchronous loads are awaited with AppHost.waitFor. The helpers start,
 * type, click, submit, reset and prefs, and the accounts USER and PASS, come from AccountSteps.
 * Constants carries the session that one screen leaves and the next reads, so the steps inside a
 * test must run in the order written.
 */
package com.beltavan.gofun.userReg;

import static com.beltavan.gofun.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.gofun.login.CaptchaImage;
import com.beltavan.gofun.login.LoginApp;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.model.UserAccount;
import com.beltavan.stub.AppHost;
import com.beltavan.util.SimpleCrypto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	/**
	 * Reads a view's shown text; the cast fails with ClassCastException if the id names a view
	 * that is not a TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * One session from registration through profile and password changes; each later step relies
	 * on the account, login and password left by the earlier ones, so the steps can't be reordered
	 * or split.
	 */
	@Test
	public void registerFromHomeThenEditProfileAndPassword() throws Exception {
		Activity home = start(MainActivity.class);
		home.findViewById(R.id.mainlogin_reg).performClick();
		Activity reg = AppHost.follow(home);
		// click's result is compared with the e-mail tip, so e-mail is the first field refused on
		// an empty form.
		assertEquals(reg.getString(R.string.reg_notuserinfoemail_tip), click(reg, R.id.reg_submit, R.id.reg_flipper));
		type(reg, R.id.userinfo_email, USER);
		type(reg, R.id.userinfo_namec, "王小明");
		type(reg, R.id.userinfo_examReferenceNo, "440102199502");
		type(reg, R.id.userinfo_phone, "13700000000");
		// With e-mail, name, exam number and phone filled in, birthday is the next field refused.
		assertEquals(reg.getString(R.string.reg_notuserinfobirthday_tip), click(reg, R.id.reg_submit, R.id.reg_flipper));
		reg.findViewById(R.id.userinfo_birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so 4 is May, and the field shows 1995-5-20, with month
		// and day not zero-padded.
		picker.updateDate(1995, 4, 20);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(2, () -> text(reg, R.id.userinfo_birthday).equals("1995-5-20")));
		((Spinner) reg.findViewById(R.id.userinfo_secure_question)).setSelection(1);
		// The spinner was just set to position 1, the question the password screen later shows as
		// 母亲的姓名?; 张三 is its answer.
		type(reg, R.id.userinfo_question_answer, "张三");
		type(reg, R.id.userinfo_password, "abc123");
		type(reg, R.id.userinfo_repassword, "abc123");
		type(reg, R.id.userinfo_endcode, "0000");
		// A wrong verification code gives the error tip; the next line copies the code the screen
		// displays, which the field must match.
		assertEquals(reg.getString(R.string.getPassword_errorvarifycode_tip), click(reg, R.id.reg_submit, R.id.reg_flipper));
		type(reg, R.id.userinfo_endcode, text(reg, R.id.endcode_text));
		// USER is already registered, so the server refuses, and its message comes back prefixed
		// with >>>.
		assertEquals(">>>该账号已被注册", submit(reg, R.id.reg_submit, R.id.reg_flipper));
		type(reg, R.id.userinfo_email, "new@example.com");
		assertNull(submit(reg, R.id.reg_submit, R.id.reg_flipper));
		Activity done = AppHost.follow(reg);
		assertEquals("注册", text(done, R.id.page_title));
		assertEquals("恭喜new@example.com，注册成功！", text(done, R.id.info_tip_succ));
		// Registration leaves the new account logged in, which is why home greets 王小明 and the
		// account screens below need no separate login.
		assertEquals("new@example.com", Constants.ACCOUNTNAME);
		done.findViewById(R.id.userinfo_back).performClick();
		Activity home2 = AppHost.follow(done);
		assertEquals("王小明，欢迎您！", text(home2, R.id.login_textView));

		// In the same session, the account screens work with what registration logged in.
		home2.findViewById(R.id.userinfo_edit).performClick();
		Activity account = AppHost.follow(home2);
		account.findViewById(R.id.account_userinfo_la).performClick();
		Activity edit = AppHost.follow(account);
		// The profile loads asynchronously, so the test waits up to 10 s for the loaded name
		// before editing.
		assertTrue(AppHost.waitFor(10, () -> text(edit, R.id.userinfo_namec).equals("王小明")));
		type(edit, R.id.userinfo_phone, "13900000000");
		type(edit, R.id.userinfo_endcode, text(edit, R.id.endcode_text));
		assertNull(submit(edit, R.id.edit_submit, R.id.regEdit_flipper));
		assertEquals("资料修改成功！", text(AppHost.follow(edit), R.id.info_tip_succ));
		// account is the activity created earlier; follow never finishes it, so its rows can be
		// clicked again.
		account.findViewById(R.id.account_password_la).performClick();
		Activity reset = AppHost.follow(account);
		assertEquals("母亲的姓名?", text(reset, R.id.resetpassword_secureQuestion));
		type(reset, R.id.resetpassword_questionAnswer, "张三");
		type(reset, R.id.resetpassword_old, "abc123");
		// The new password ends in a space, typed alike into both fields so they still agree.
		type(reset, R.id.resetpassword_new, "xyz789 ");
		type(reset, R.id.resetpassword_renew, "xyz789 ");
		// The captcha is read from the CaptchaImage itself, so the typed value always matches.
		type(reset, R.id.resetpassword_captcha, ((CaptchaImage) reset.findViewById(R.id.resetcaptchaImage)).getCaptcha());
		assertNull(submit(reset, R.id.resetpassword_submit, R.id.resetPassword_flipper));
		assertEquals("密码修改成功！", text(AppHost.follow(reset), R.id.info_tip_succ));
		// The next profile save confirms itself with the password that was sent.
		Activity edit2 = start(UserInfoEditActivity.class);
		assertTrue(AppHost.waitFor(10, () -> text(edit2, R.id.userinfo_namec).equals("王小明")));
		type(edit2, R.id.userinfo_endcode, text(edit2, R.id.endcode_text));
		assertNull(submit(edit2, R.id.edit_submit, R.id.regEdit_flipper));
	}

	/**
	 * Logs in through LoginApp rather than the screens, then edits USER's profile and checks the
	 * copy the server stores.
	 */
	@Test
	public void editProfileFromAccountScreen() throws Exception {
		LoginApp.login(USER, PASS);
		Activity account = start(AccountMainActivity.class);
		account.findViewById(R.id.account_userinfo_la).performClick();
		Activity edit = AppHost.follow(account);
		assertTrue(AppHost.waitFor(10, () -> text(edit, R.id.userinfo_namec).length() > 0));
		assertEquals("测试用户", text(edit, R.id.userinfo_namec));
		assertEquals("1990-1-1", text(edit, R.id.userinfo_birthday));
		// A name of one space counts as empty and brings the name tip.
		type(edit, R.id.userinfo_namec, " ");
		assertEquals(edit.getString(R.string.reg_notuserinfonamec_tip), click(edit, R.id.edit_submit, R.id.regEdit_flipper));
		type(edit, R.id.userinfo_namec, "李四");
		type(edit, R.id.userinfo_phone, "13900000000");
		// Clicking acceptNotice flips it; the stored value checked below is F.
		edit.findViewById(R.id.acceptNotice).performClick();
		type(edit, R.id.userinfo_endcode, "0000");
		assertEquals(edit.getString(R.string.getPassword_errorvarifycode_tip), click(edit, R.id.edit_submit, R.id.regEdit_flipper));
		type(edit, R.id.userinfo_endcode, text(edit, R.id.endcode_text));
		assertNull(submit(edit, R.id.edit_submit, R.id.regEdit_flipper));
		assertEquals("资料修改成功！", text(AppHost.follow(edit), R.id.info_tip_succ));
		assertEquals("李四", Constants.NIKENAME);
		// Reads the server's copy with the current Constants.USERKEY; the first list entry is the
		// account.
		UserAccount stored = (UserAccount) InterApp.getAccountInfo(USER, Constants.USERKEY).getList().get(0);
		assertEquals("13900000000", stored.getMobileNo());
		assertEquals("F", stored.getAcceptNotice());
		assertEquals("001", stored.getSecureQuestionCode());

		// A user key the server did not issue loads nothing: the form is hidden.
		Constants.USERKEY = "stale";
		Activity again = start(UserInfoEditActivity.class);
		assertTrue(AppHost.waitFor(10, () -> shows(again, R.id.regEdit_flipper, again.getString(R.string.regEditError))));
		assertEquals(View.GONE, again.findViewById(R.id.edit_LinearLayout).getVisibility());
	}

	/**
	 * Changes USER's password while a remembered login sits in the preferences, then relaunches to
	 * check that auto-login uses the new password.
	 */
	@Test
	public void changePasswordChecksOldPassword() throws Exception {
		LoginApp.login(USER, PASS);
		// Auto-login on, with USER and the password sealed by SimpleCrypto.seal, as a saved login
		// leaves them.
		prefs().edit().putString(Constants.loginPreferencesAutoLogin, "1").putString(Constants.loginPreferencesSaveusername, USER)
				.putString(Constants.loginPreferencesSavepass, SimpleCrypto.seal(PASS)).commit();
		Activity account = start(AccountMainActivity.class);
		account.findViewById(R.id.account_password_la).performClick();
		Activity reset = AppHost.follow(account);
		// USER's secure question; its answer is 0101.
		assertEquals("父亲的生日?", text(reset, R.id.resetpassword_secureQuestion));
		assertEquals(reset.getString(R.string.resetPassword_notquestionAnswer_tip), click(reset, R.id.resetpassword_submit, R.id.resetPassword_flipper));
		type(reset, R.id.resetpassword_questionAnswer, "0101");
		type(reset, R.id.resetpassword_old, "111111");
		type(reset, R.id.resetpassword_new, "abcdef");
		type(reset, R.id.resetpassword_renew, "abcdeg");
		// New and repeated passwords differ (abcdef against abcdeg); this is refused while the
		// captcha is still empty.
		assertEquals(reset.getString(R.string.resetPassword_notreandnew_tip), click(reset, R.id.resetpassword_submit, R.id.resetPassword_flipper));
		type(reset, R.id.resetpassword_renew, "abcdef");
		type(reset, R.id.resetpassword_captcha, ((CaptchaImage) reset.findViewById(R.id.resetcaptchaImage)).getCaptcha());
		// 111111 is not USER's old password; only the server can tell, so the refusal carries the
		// server's >>> prefix.
		assertEquals(">>>原密码不正确", submit(reset, R.id.resetpassword_submit, R.id.resetPassword_flipper));
		type(reset, R.id.resetpassword_old, PASS);
		assertNull(submit(reset, R.id.resetpassword_submit, R.id.resetPassword_flipper));
		Activity done = AppHost.follow(reset);
		assertEquals("修改密码", text(done, R.id.page_title));
		assertEquals("密码修改成功！", text(done, R.id.info_tip_succ));
		// The old password now gives result code 2 and the new one 0.
		assertEquals("2", LoginApp.login(USER, PASS).getResultCode());
		assertEquals("0", LoginApp.login(USER, "abcdef").getResultCode());
		// The next start logs in automatically with the new password.
		Constants.ACCOUNTNAME = "";
		Activity splash = AppHost.launch();
		assertTrue(AppHost.waitFor(60, () -> shadowOf(splash).peekNextStartedActivity() != null));
		assertEquals("测试用户，欢迎您！", text(AppHost.follow(splash), R.id.login_textView));
	}
}
