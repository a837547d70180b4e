/*
 * The README's start command: starts the stand-in server, runs the app in Robolectric from its
 * launcher activity through the splash's checks and loading to the home screen, then prints the
 * texts on that screen (and on a dialog still waiting for an answer there) and saves its picture to
 * target/start/home.png. Run through Maven:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.beltavan.stub;

import android.app.Activity;
import android.app.Dialog;

import com.beltavan.gofun.main.MainActivity;
import com.beltavan.util.page.PageImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity screen = AppHost.runUntil(AppHost.launch(), MainActivity.class, 60);
		AppHost.waitFor(20, () -> PageImageCache.imageCache.size() >= MainActivity.advImageList.size());
		// The carousel shows the downloaded images from its next turn on (every 5 s).
		AppHost.waitFor(6, () -> false);
		System.out.println("== Screen: " + screen.getClass().getName());
		System.out.print(AppHost.texts(screen.getWindow().getDecorView()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			// The splash waits for an answer here (an update offered, say): the run ends at it.
			System.out.println("== Dialog:");
			System.out.print(AppHost.texts(dialog.getWindow().getDecorView()));
		}
		System.out.println("== Picture: " + AppHost.screenshot(screen, "target/start/home.png"));
	}
}
