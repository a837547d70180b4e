/*
 * Robolectric tests of the options menus of the home screen and of MainTabActivity, using a small
 * Shell subclass for the latter. Each menu is inflated into a PopupMenu's Menu, and items are
 * chosen through onMenuItemSelected with the options-panel feature. The started intent is then
 * taken from the shadow activity. A logged-in account is set first, so items that need login open
 * their screens directly, and logout is checked to ask before acting.
 */
package com.beltavan.gofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.widget.PopupMenu;

import com.beltavan.gofun.collection.CollectionNewsActivity;
import com.beltavan.gofun.main.MainActivity;
import com.beltavan.gofun.userReg.AccountMainActivity;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The options menus of the home screen and of the tab shell, inflated from their XML and chosen as the window does. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		// A non-empty account and key make the menu's account-dependent items open their screens
		// instead of a login screen.
		Constants.ACCOUNTNAME = "tester@example.com";
		Constants.USERKEY = "key";
	}

	@Test
	public void homeMenu() throws Exception {
		Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		Menu menu = menu(home);
		assertEquals("我的收藏 账号管理 官方微博 意见反馈 关于我们 退出", titles(menu));
		assertEquals(CollectionNewsActivity.class.getName(), choose(home, menu, R.id.menu_collection_opt));
		assertEquals(AccountMainActivity.class.getName(), choose(home, menu, R.id.menu_userinfo_opt));
		assertEquals(Feedback.class.getName(), choose(home, menu, R.id.menu_feedback_opt));
		// The microblog item starts no screen; instead it shows the aaaan toast.
		assertNull(choose(home, menu, R.id.menu_vblog_opt));
		assertEquals(home.getString(R.string.aaaan), ShadowToast.getTextOfLatestToast());
		// isFinishing stays true once any earlier choice finished home, so this checks only that
		// home has finished by this point.
		assertTrue(home.isFinishing());
		logoutAsksAndCancelKeepsLogin(home, menu, R.id.menu_logout_opt);
		// About is chosen directly, not through choose(), which would take the started intent off
		// the queue itself.
		home.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(R.id.menu_about_opt));
		Activity about = AppHost.follow(home);
		String texts = AppHost.texts(about.getWindow().getDecorView());
		assertTrue(texts, texts.startsWith("关于我们\n") && texts.contains(Constants.aboutInfo));
		// Back on About starts MainActivity.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(MainActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tabShellMenu() throws Exception {
		// Built straight from Robolectric, so there is no earlier screen whose started intents
		// need following.
		Shell shell = Robolectric.buildActivity(Shell.class).setup().get();
		Menu menu = menu(shell);
		assertEquals("我的收藏 账号管理 刷新 意见反馈 关于我们 退出", titles(menu));
		// Refresh starts nothing, calls reflash() once and keeps the shell open.
		assertNull(choose(shell, menu, R.id.tab_menu_reflash_opt));
		assertEquals(1, shell.refreshed);
		assertFalse(shell.isFinishing());
		assertEquals(CollectionNewsActivity.class.getName(), choose(shell, menu, R.id.tab_menu_collection_opt));
		assertEquals(AccountMainActivity.class.getName(), choose(shell, menu, R.id.tab_menu_userinfo_opt));
		assertEquals(Feedback.class.getName(), choose(shell, menu, R.id.tab_menu_feedback_opt));
		assertEquals(About.class.getName(), choose(shell, menu, R.id.tab_menu_about_opt));
		// By now at least one of the navigation items has finished the shell.
		assertTrue(shell.isFinishing());
		logoutAsksAndCancelKeepsLogin(shell, menu, R.id.tab_menu_logout_opt);
	}

	/**
	 * The logout item opens a confirmation dialog instead of a screen. The negative button
	 * dismisses the dialog and leaves the account unchanged.
	 */
	private static void logoutAsksAndCancelKeepsLogin(Activity activity, Menu menu, int id) throws Exception {
		assertNull(choose(activity, menu, id));
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出系统吗？", shadowOf(quit).getMessage().toString());
		quit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertTrue(AppHost.waitFor(2, () -> !quit.isShowing()));
		assertEquals("tester@example.com", Constants.ACCOUNTNAME);
	}

	private static Menu menu(Activity activity) {
		// The PopupMenu only supplies an empty Menu; onCreateOptionsMenu must return true for the
		// menu to be shown.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		return menu;
	}

	private static String titles(Menu menu) {
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < menu.size(); i++) {
			out.append(i == 0 ? "" : " ").append(menu.getItem(i).getTitle());
		}
		return out.toString();
	}

	/** Chooses the item; returns the class of the activity it started, or null. */
	private static String choose(Activity activity, Menu menu, int id) {
		// FEATURE_OPTIONS_PANEL is the feature id the window passes for options-menu choices.
		activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
		// getNextStartedActivity removes the intent it returns, so each call sees only screens
		// started since the previous one.
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** A page of the tab shell, as each tabbed screen is one. */
	public static class Shell extends MainTabActivity {
		/**
		 * Counts reflash() calls, so the refresh item's effect can be checked.
		 */
		int refreshed;

		public String getPageTitle() {
			return "shell";
		}

		public int getBodyId() {
			// Reuses the about layout as the page body.
			return R.layout.about;
		}

		public void initChildActivity() {
		}

		public int getBottomTabIndex() {
			return -1;
		}

		public String getAdvType() {
			return "P2";
		}

		public void reflash() {
			refreshed++;
		}
	}
}
