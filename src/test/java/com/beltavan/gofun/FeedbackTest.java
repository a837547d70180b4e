/*
 * Robolectric test of the feedback screen's validation and its successful submit, run against a
 * local test server with no account logged in.
 */
package com.beltavan.gofun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		// Clears server state left by earlier tests so that each run starts from the same data.
		StubServer.reset();
		Constants.ACCOUNTNAME = "";
		Constants.USERKEY = "";
	}

	@Test
	public void feedbackNeedsOpinionAndMobileThenConfirms() throws Exception {
		Activity feedback = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), Feedback.class));
		assertEquals("意见反馈", ((TextView) feedback.findViewById(R.id.page_title)).getText().toString());
		EditText opinion = (EditText) feedback.findViewById(R.id.feedback_edit);
		EditText mobile = (EditText) feedback.findViewById(R.id.feedback_mobile);
		View submit = feedback.findViewById(R.id.feedback_but);
		// Whitespace alone counts as no opinion, so the opinion check fails before the mobile
		// number is looked at.
		opinion.setText("   ");
		mobile.setText("13800000000");
		submit.performClick();
		assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
		opinion.setText("希望增加成绩提醒");
		mobile.setText("");
		submit.performClick();
		assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
		// Neither rejected submit started another screen.
		assertNull(shadowOf(feedback).peekNextStartedActivity());
		mobile.setText("13800000000");
		submit.performClick();
		// A valid submit closes the form, and the screen it opens is checked for the thank-you
		// text.
		assertTrue(feedback.isFinishing());
		Activity done = AppHost.follow(feedback);
		assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains("提交成功，感谢您的建议！"));
	}
}
