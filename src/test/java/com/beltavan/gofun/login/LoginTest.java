/*
 * Robolectric tests cover logging in and out from the home screen, a failed re-login, password
 * recovery by secure question, and the splash screen's automatic login, all against the stub
 * server. Each test starts from AccountSteps.reset and drives the screens with its click, submit
 * and type helpers, following each newly started screen with AppHost.follow. tearDown puts the
 * server back on the seed named by GOFUN_SEED or on the default seed, and forgets killed
 * processes, since logging out kills the process.
 */
package com.beltavan.gofun.login;

import static com.beltavan.gofun.login.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.Main;
import com.beltavan.gofun.R;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.userReg.AccountMainActivity;
import com.beltavan.gofun.userReg.ResetPasswordActivity;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.SimpleCrypto;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() throws Exception {
		reset();
	}

	@After
	public void tearDown() throws Exception {
		// The system property is read first, then the environment variable; if both are missing or
		// empty, the default seed is used.
		String seed = System.getProperty("GOFUN_SEED", System.getenv("GOFUN_SEED"));
		StubServer.reset(seed == null || seed.isEmpty() ? "stubs/data/seed.json" : seed);
		// The log-out test marks the process killed; clearing this keeps wasKilled from carrying
		// over to other tests.
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void logInFromHomeThenLogOut() throws Exception {
		Activity home = start(MainActivity.class);
		home.findViewById(R.id.mainlogin_submit).performClick();
		Activity login = AppHost.follow(home);
		assertEquals("登录/注册", ((TextView) login.findViewById(R.id.page_title)).getText().toString());
		// An empty username and then an empty password are refused locally with their tips before
		// anything is sent.
		assertEquals(login.getString(R.string.login_notusername_tip), click(login, R.id.login_submit, R.id.login_flipper));
		type(login, R.id.login_username, USER);
		assertEquals(login.getString(R.string.login_notpassword_tip), click(login, R.id.login_submit, R.id.login_flipper));
		// Ticking auto login here is what makes the later splash start log in again without input.
		login.findViewById(R.id.autoLogin).performClick();
		type(login, R.id.login_password, "654321");
		// A wrong password gets the server's refusal and leaves ACCOUNTNAME empty.
		assertEquals(">>>用户名或密码错误", submit(login, R.id.login_submit, R.id.login_flipper));
		assertEquals("", Constants.ACCOUNTNAME);
		type(login, R.id.login_password, PASS);
		// null means a screen was started in place of a tip, so the login succeeded.
		assertNull(submit(login, R.id.login_submit, R.id.login_flipper));
		String saved = prefs().getString(Constants.loginPreferencesSavepass, "");
		// The stored password must be non-empty and must not contain the password in clear text.
		assertTrue("the password is saved sealed, not in clear: " + saved, saved.length() > 0 && !saved.contains(PASS));
		assertEquals(USER, prefs().getString(Constants.loginPreferencesLastLogin, ""));
		home = AppHost.follow(login);
		assertTrue(home instanceof MainActivity);
		assertEquals(View.VISIBLE, home.findViewById(R.id.logined_title).getVisibility());
		assertEquals("测试用户，欢迎您！", ((TextView) home.findViewById(R.id.login_textView)).getText().toString());

		// Log out: the home screen's quit dialog clears the login and ends the process.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(2, () -> Constants.ACCOUNTNAME.isEmpty()));
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		// A freshly started home screen shows the register title, so the login is gone.
		assertEquals(View.VISIBLE, start(MainActivity.class).findViewById(R.id.logo_reg_title).getVisibility());

		// The next start logs in again with the saved password.
		Activity splash = AppHost.launch();
		// The splash start may take long, hence the 60 second wait for its next screen.
		assertTrue(AppHost.waitFor(60, () -> shadowOf(splash).peekNextStartedActivity() != null));
		assertEquals("测试用户，欢迎您！", ((TextView) AppHost.follow(splash).findViewById(R.id.login_textView)).getText().toString());
	}

	@Test
	public void logInAgainWithWrongPasswordIsRefusedAndNotSaved() throws Exception {
		assertEquals("0", LoginApp.login(USER, PASS).getResultCode());
		// Stores auto login, username, the password in clear and the last login, so the test can
		// see whether a failed login overwrites them.
		prefs().edit().putString(Constants.loginPreferencesAutoLogin, "1").putString(Constants.loginPreferencesSaveusername, USER)
				.putString(Constants.loginPreferencesSavepass, PASS).putString(Constants.loginPreferencesLastLogin, USER).commit();
		Activity home = start(MainActivity.class);
		home.findViewById(R.id.userinfo_edit).performClick();
		Activity account = AppHost.follow(home);
		account.findViewById(R.id.account_relogin_la).performClick();
		Activity login = AppHost.follow(account);
		assertEquals(USER, ((TextView) login.findViewById(R.id.login_username)).getText().toString());
		type(login, R.id.login_password, "wrong");
		assertEquals(">>>用户名或密码错误", submit(login, R.id.login_submit, R.id.login_flipper));
		// After the refused login the stored password is still the old one.
		assertEquals(PASS, prefs().getString(Constants.loginPreferencesSavepass, ""));
	}

	@Test
	public void recoverPasswordBySecureQuestion() throws Exception {
		Activity login = start(LoginActivity.class);
		login.findViewById(R.id.login_getpassword_Str).performClick();
		Activity get = AppHost.follow(login);
		assertEquals(get.getString(R.string.getPassword_notusername_tip), click(get, R.id.getpassword_submit, R.id.getPassword_flipper));
		type(get, R.id.getpassword_username, USER);
		type(get, R.id.getpassword_questionAnswer, "0202");
		type(get, R.id.getpassword_captcha, "0000");
		// A wrong captcha is caught before the server is asked.
		assertEquals(get.getString(R.string.getPassword_errorvarifycode_tip), click(get, R.id.getpassword_submit, R.id.getPassword_flipper));
		String captcha = ((CaptchaImage) get.findViewById(R.id.captchaImage)).getCaptcha();
		// The captcha is typed in lower case, so the test expects the check to ignore case.
		type(get, R.id.getpassword_captcha, captcha.toLowerCase());
		// With a valid captcha the server checks the answer: "0202" is refused and "0101" below is
		// accepted, which opens the success screen.
		assertEquals(">>>安全问题或答案不正确", submit(get, R.id.getpassword_submit, R.id.getPassword_flipper));
		type(get, R.id.getpassword_questionAnswer, "0101");
		assertNull(submit(get, R.id.getpassword_submit, R.id.getPassword_flipper));
		Activity done = AppHost.follow(get);
		assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains(done.getString(R.string.getpassword_tip_succ)));
	}

	@Test
	public void splashLogsInWithSavedPasswordAndFallsBackToOneQuestion() throws Exception {
		// A server without the SECURE_QUESTION list: Main.init falls back to its own question.
		JSONObject data = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/seed.json").toPath()), StandardCharsets.UTF_8));
		// Copies every dictionary except the SECURE_QUESTION entries, so the server has no such
		// list.
		JSONArray dictionaries = new JSONArray();
		for (int i = 0; i < data.getJSONArray("dictionaries").length(); i++) {
			JSONObject d = data.getJSONArray("dictionaries").getJSONObject(i);
			if (!d.getString("dictType").equals("SECURE_QUESTION")) {
				dictionaries.put(d);
			}
		}
		File seed = File.createTempFile("seed", ".json");
		seed.deleteOnExit();
		Files.write(seed.toPath(), data.put("dictionaries", dictionaries).toString().getBytes(StandardCharsets.UTF_8));
		StubServer.reset(seed.getPath());
		// Empties the list that reset filled, so only the app's own fallback can provide a
		// question.
		Constants.secureQuestion = new ArrayList();
		// The password is stored sealed with SimpleCrypto, the form the splash is expected to read
		// back.
		prefs().edit().putString(Constants.loginPreferencesAutoLogin, "1").putString(Constants.loginPreferencesSaveusername, USER)
				.putString(Constants.loginPreferencesSavepass, SimpleCrypto.seal(PASS)).commit();

		Activity splash = AppHost.launch();
		assertTrue(splash instanceof Main);
		assertTrue(AppHost.waitFor(60, () -> shadowOf(splash).peekNextStartedActivity() != null));
		Activity home = AppHost.follow(splash);
		assertEquals("测试用户，欢迎您！", ((TextView) home.findViewById(R.id.login_textView)).getText().toString());
		// "001" is the code of the fallback question, which the reset-password screen then shows
		// next to the account.
		assertEquals("001", Constants.SECUREQUESTIONCODE);
		home.findViewById(R.id.userinfo_edit).performClick();
		Activity account = AppHost.follow(home);
		assertTrue(account instanceof AccountMainActivity);
		account.findViewById(R.id.account_password_la).performClick();
		Activity reset = AppHost.follow(account);
		assertTrue(reset instanceof ResetPasswordActivity);
		assertEquals("父亲的生日?", ((TextView) reset.findViewById(R.id.resetpassword_secureQuestion)).getText().toString());
		assertEquals(USER, ((TextView) reset.findViewById(R.id.resetpassword_useraccout)).getText().toString());
	}
}
