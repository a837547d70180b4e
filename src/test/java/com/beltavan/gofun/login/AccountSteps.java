/*
 * Helpers shared by the account tests: reset, prefs, start, click, submit, shows, tip and type.
 * reset restarts and resets the stub server, clears the static login fields and the login
 * preferences, then loads the secure questions from the server into Constants. The helpers that
 * read tips treat the flipper's last child as the tip on show and advance the main looper by hand,
 * because it does not run by itself; submit keeps doing so until a server answer or a new screen
 * appears.
 */
package com.beltavan.gofun.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.beltavan.gofun.Constants;
import com.beltavan.inter.InterApp;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ResultBean;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps the account tests share: a clean start, starting a screen, and reading the tips a screen shows in its flipper. */
public class AccountSteps {

	public static final String USER = "tester@example.com";
	public static final String PASS = "123456";

	/** Starts the server afresh, forgets the login, and loads the secure questions as Main.init does. */
	public static void reset() throws Exception {
		StubServer.start();
		StubServer.reset();
		Constants.ACCOUNTNAME = Constants.USERKEY = Constants.NIKENAME = Constants.USERPASSWORD = "";
		Constants.USEREXMANO = Constants.SECUREQUESTIONCODE = Constants.QUESTIONANSWER = "";
		// commit writes at once, so the next screen reads empty preferences.
		prefs().edit().clear().commit();
		// secureQuestionStr is filled in step with secureQuestion, so index i of each refers to
		// the same question.
		ResultBean rs = InterApp.getParameter("SECURE_QUESTION", null);
		Constants.secureQuestion = rs.getList();
		Constants.secureQuestionStr = new String[Constants.secureQuestion.size()];
		for (int i = 0; i < Constants.secureQuestion.size(); i++) {
			Constants.secureQuestionStr[i] = ((Dictionary) Constants.secureQuestion.get(i)).getDescription();
		}
	}

	public static SharedPreferences prefs() {
		// Mode 0 is Context.MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences(Constants.loginPreferencesStr, 0);
	}

	public static Activity start(Class<? extends Activity> screen) throws Exception {
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	/** Clicks the view and returns the tip the screen shows next (tips appear 100 ms late). */
	public static String click(Activity a, int button, int flipper) throws Exception {
		a.findViewById(button).performClick();
		// 150 ms is enough to cover the 100 ms delay before a tip shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		return tip(a, flipper);
	}

	/** Clicks the view, then runs the app until the server's answer is shown as a tip (returned) or another screen is asked for (returns null). */
	public static String submit(Activity a, int button, int flipper) throws Exception {
		a.findViewById(button).performClick();
		// Each poll advances the looper 100 ms; the server's answers are shown as tips beginning
		// with ">>>", while local checks show tips without it.
		AppHost.waitFor(15, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return tip(a, flipper).startsWith(">>>") || shadowOf(a).peekNextStartedActivity() != null;
		});
		// A started screen wins over a tip, so a successful submit returns null even if an older
		// tip is still showing.
		return shadowOf(a).peekNextStartedActivity() != null ? null : tip(a, flipper);
	}

	/** Runs the app for a tenth of a second, then tells whether it shows the tip. */
	public static boolean shows(Activity a, int flipper, String text) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return tip(a, flipper).equals(text);
	}

	/** The tip on show: the flipper's last child. */
	public static String tip(Activity a, int flipper) {
		ViewFlipper f = (ViewFlipper) a.findViewById(flipper);
		// An empty flipper gives "" instead of failing on getChildAt.
		return f.getChildCount() == 0 ? "" : ((TextView) f.getChildAt(f.getChildCount() - 1)).getText().toString();
	}

	public static void type(Activity a, int field, String text) {
		((TextView) a.findViewById(field)).setText(text);
	}
}
