/*
 * Robolectric tests of the update offer at app start, with the server seeded to announce a newer
 * apk. checkVersion is checked directly first; then the offer dialog is declined, or accepted so
 * that the apk is downloaded and then rejected. The downloaded file's path comes from Constants,
 * and it is deleted before each test so an earlier run cannot affect the file checks. After each
 * test the default seed is restored, so other test classes see no update.
 */
package com.beltavan.gofun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;

import com.beltavan.gofun.main.MainActivity;
import com.beltavan.inter.InterApp;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The update offered at start: the stand-in lists the apk of stubs/data/seed-update.json. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * External storage plus the download folder and apk name from Constants: the place the
	 * accepted update is written.
	 */
	private final File apk = new File(Environment.getExternalStorageDirectory() + Constants.apkFileName + Constants.versionApkName);

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset("stubs/data/seed-update.json");
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
		apk.delete();
	}

	@After
	public void tearDown() throws Exception {
		StubServer.reset("stubs/data/seed.json");
	}

	@Test
	public void checkVersionOffersOnlyAnotherGoFunApk() throws Exception {
		// "1" means an update is offered, with its download URL in the second element.
		String[] offer = InterApp.checkVersion(Constants.version);
		assertEquals("1", offer[0]);
		assertEquals(StubServer.base() + "/files/GoFun2.0.apk", offer[1]);
		String own = Constants.versionApkName;
		try {
			// When the app's own apk name equals the offered one, no update is reported; the
			// finally restores the static field for the other tests.
			Constants.versionApkName = "GoFun2.0.apk";
			assertEquals("0", InterApp.checkVersion(Constants.version)[0]);
		} finally {
			Constants.versionApkName = own;
		}
		// The default seed announces no update.
		StubServer.reset("stubs/data/seed.json");
		assertEquals("0", InterApp.checkVersion(Constants.version)[0]);
	}

	@Test
	public void declinedUpdateGoesOnToHome() throws Exception {
		Activity main = startMain();
		// Declining goes straight on to home and downloads nothing.
		offer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
		assertFalse(apk.exists());
	}

	@Test
	public void downloadNotSignedAsTheAppFailsAndGoesOnToHome() throws Exception {
		Activity main = startMain();
		offer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog failed = dialog("高分.apk下载失败");
		ProgressDialog progress = null;
		// Keeps the last ProgressDialog shown, which is the download's.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog) {
				progress = (ProgressDialog) d;
			}
		}
		assertEquals("正在下载高分.apk", shadowOf(progress).getTitle().toString());
		// Max and progress are both 4, so the whole content length arrived before the failure.
		assertEquals(4, progress.getMax());
		assertEquals(4, progress.getProgress());
		// The progress dialog is removed before the failure dialog appears.
		assertNull("the progress dialog goes with the failure", shadowOf(main).getDialogById(0));
		// The saved file matches the served bytes exactly, so the failure comes after a complete
		// transfer.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/files/GoFun2.0.apk").toPath()), Files.readAllBytes(apk.toPath()));
		// Home is opened only after the failure dialog is confirmed.
		assertNull(shadowOf(main).getNextStartedActivity());
		failed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), next(main).getComponent().getClassName());
	}

	private Activity startMain() throws Exception {
		return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
	}

	private AlertDialog offer() throws Exception {
		return dialog("发现有新版本,是否进行更新?");
	}

	private AlertDialog dialog(String message) throws Exception {
		assertTrue(AppHost.waitFor(40, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a missing message into "null" rather than throwing.
			return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
		}));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private Intent next(Activity from) throws Exception {
		// The one-element array lets the lambda keep the intent it removed; a second
		// getNextStartedActivity call would find nothing.
		Intent[] next = { null };
		assertTrue(AppHost.waitFor(20, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
		return next[0];
	}
}
