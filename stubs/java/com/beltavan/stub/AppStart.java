/*
 * The README's start command: starts the stand-in server, runs the app in Robolectric from its
 * launcher activity through the splash's checks and loading to the home screen, then prints the
 * texts on that screen and saves its picture to target/start/home.png. Run through Maven:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.beltavan.stub;

import android.app.Activity;

import com.beltavan.gofun.main.MainActivity;
import com.beltavan.util.page.PageImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StubServer.start();
		Activity home = AppHost.runUntil(AppHost.launch(), MainActivity.class, 60);
		AppHost.waitFor(20, () -> PageImageCache.imageCache.size() >= MainActivity.advImageList.size());
		// The carousel shows the downloaded images from its next turn on (every 5 s).
		AppHost.waitFor(6, () -> false);
		System.out.println("== Screen: " + home.getClass().getName());
		System.out.print(AppHost.texts(home.getWindow().getDecorView()));
		System.out.println("== Picture: " + AppHost.screenshot(home, "target/start/home.png"));
	}
}
