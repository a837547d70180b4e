/*
 * Checks the Weibo share dialog from WeiBoUtil in three steps: it is refused without a user name;
 * a login posts and remembers the account; and a reopened dialog shows that account and posts with
 * it. Each open() builds a new dialog. The shared preferences named by
 * Constants.weiboPreferencesStr carry the remembered account from one dialog to the next.
 */
package com.beltavan.gofun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.WeiBoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	/** WeiBoUtil's own text for a post that went through. */
	private static final String SHARED = "\u5206\u4eab\u6210\u529f";

	private Activity screen;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Cleared so the first dialog shows the login form rather than an account remembered by an
		// earlier test.
		screen.getSharedPreferences(Constants.weiboPreferencesStr, 0).edit().clear().commit();
	}

	@Test
	public void logsInToWeiboPublishesAndRemembersTheAccount() throws Exception {
		AlertDialog dialog = open();
		assertEquals(View.GONE, dialog.findViewById(R.id.weibo_logined_la).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast(screen.getString(R.string.weibologin_notusername_tip));

		dialog = open();
		((EditText) dialog.findViewById(R.id.weibo_username)).setText("gofun_fan");
		((EditText) dialog.findViewById(R.id.weibo_password)).setText("secret");
		// Ticks auto-login, which is what makes the dialog save the account checked below.
		dialog.findViewById(R.id.weiboautoLogin).performClick();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast(SHARED);
		String saved = screen.getSharedPreferences(Constants.weiboPreferencesStr, 0).getString(Constants.weiboPreferencesSavepass, "");
		assertTrue("the password is saved sealed, not in clear: " + saved, saved.length() > 0 && !saved.contains("secret"));

		dialog = open();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.weibo_logined_la).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.weibo_login_la).getVisibility());
		assertEquals("gofun_fan", ((TextView) dialog.findViewById(R.id.weibo_usernameTipStr)).getText().toString());
		// Without this, the earlier success toast would already satisfy the next wait.
		ShadowToast.reset();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		toast(SHARED);
	}

	/**
	 * Polls for up to 20 s until the latest toast is the given text.
	 */
	private static void toast(String text) throws Exception {
		assertTrue(AppHost.waitFor(20, () -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	private AlertDialog open() {
		WeiBoUtil.weiBoShareDialog(screen, "tester@example.com", "", "我的高考成绩查到了");
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
