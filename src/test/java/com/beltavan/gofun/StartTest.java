/*
 * Robolectric tests that start the app from its launcher and follow it to the home screen against
 * a local test server. The first checks the data the start fetches: carousel entries and their
 * images, security questions, the grid and the logged-out header. The second leaves home and
 * returns, then checks that the carousel still advances on its own. Static lists are cleared
 * first, because they keep their contents across tests.
 */
package com.beltavan.gofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;

import com.beltavan.gofun.main.MainActivity;
import com.beltavan.model.Dictionary;
import com.beltavan.model.ImagePathLink;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.page.PageImageCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesHomeWithServerData() throws Exception {
		StubServer.start();
		StubServer.reset();
		MainActivity.advImageList.clear();
		Constants.secureQuestion.clear();
		// A null account leaves the header in its logged-out state, which is checked at the end.
		Constants.ACCOUNTNAME = null;

		// Runs from the launcher activity until a MainActivity appears, with 60 as the limit.
		Activity home = AppHost.runUntil(AppHost.launch(), MainActivity.class, 60);

		assertTrue("the splash opens the home screen", home instanceof MainActivity);
		assertEquals(3, MainActivity.advImageList.size());
		String image = ((ImagePathLink) MainActivity.advImageList.get(0)).getImagePathC();
		assertEquals(StubServer.base() + "/files/carousel1.png", image);
		// Images are loaded in the background and stored in PageImageCache under their full URL,
		// so the test polls for that key.
		assertTrue("the carousel's images are downloaded", AppHost.waitFor(20, () -> PageImageCache.getInstance().get(image) != null));
		// The loaded questions fill both the Dictionary list and the string array.
		assertEquals("母亲的姓名?", ((Dictionary) Constants.secureQuestion.get(1)).getDescription());
		assertEquals("父亲的生日?", Constants.secureQuestionStr[0]);
		assertEquals(4, ((GridView) home.findViewById(R.id.main_gridview)).getAdapter().getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.logo_reg_title).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.logined_title).getVisibility());
	}

	@Test
	public void carouselMovesOnAHomeOpenedAgainWithinFiveSeconds() throws Exception {
		StubServer.start();
		StubServer.reset();
		Activity home = AppHost.runUntil(AppHost.launch(), MainActivity.class, 60);
		((GridView) home.findViewById(R.id.main_gridview)).performItemClick(null, 2, 2);
		Activity news = AppHost.follow(home);
		news.findViewById(R.id.main_tab_img1).performClick();
		Activity again = AppHost.follow(news);
		assertTrue(again instanceof MainActivity);
		Gallery carousel = (Gallery) again.findViewById(R.id.main_ImageGallery);
		// The returning home starts at the first image and must turn to the second within the wait
		// limit.
		assertEquals(0, carousel.getSelectedItemPosition());
		assertTrue("the carousel turns to its next image", AppHost.waitFor(12, () -> carousel.getSelectedItemPosition() == 1));
	}
}
