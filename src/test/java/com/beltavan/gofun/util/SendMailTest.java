/*
 * Checks that SendMail sends one message to each valid address in a list that mixes commas and
 * newlines, with a progress dialog and a closing toast. It also checks that an empty or wholly
 * invalid list sends nothing and shows a toast instead. Each test gets a fresh GreenMail SMTP
 * server and system properties that point the mail connection at it; tearDown stops the server and
 * clears the properties.
 */
package com.beltavan.gofun.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.beltavan.gofun.Constants;
import com.beltavan.gofun.R;
import com.beltavan.stub.AppHost;
import com.beltavan.stub.StubServer;
import com.beltavan.util.email.SendMail;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import javax.mail.internet.MimeMessage;

/** SendMail through GmailSender to a GreenMail SMTP server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SendMailTest {

	/**
	 * Receives the mail; its user is set to Constants.emainSender and emainPassword so the
	 * sender's login succeeds.
	 */
	private GreenMail mail;
	private Activity screen;

	@Before
	public void setUp() throws Exception {
		StubServer.start();
		StubServer.reset();
		mail = new GreenMail(ServerSetupTest.SMTP);
		mail.setUser(Constants.emainSender, Constants.emainSender, Constants.emainPassword);
		mail.start();
		// These two properties send the SMTP connection to GreenMail on its test port; tearDown
		// clears them so no other test inherits them.
		System.setProperty("gofun.smtp.host", "127.0.0.1");
		System.setProperty("gofun.smtp.port", String.valueOf(ServerSetupTest.SMTP.getPort()));
		screen = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		mail.stop();
		System.clearProperty("gofun.smtp.host");
		System.clearProperty("gofun.smtp.port");
	}

	@Test
	public void sendsOneMessageToEachValidAddress() throws Exception {
		// Three entries: not-an-address is skipped, so both the progress maximum and the count in
		// the toast are 2.
		new SendMail(screen).send("成绩分享", "高考成绩：600分", "a@example.com, not-an-address\nb@example.com", Constants.emainSender, Constants.emainPassword);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, progress.getMax());
		assertTrue(AppHost.waitFor(20, () -> "邮件发送成功,共发送2封!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, progress.getProgress());
		assertFalse(progress.isShowing());
		MimeMessage[] got = mail.getReceivedMessages();
		assertEquals(2, got.length);
		assertEquals("a@example.com", got[0].getAllRecipients()[0].toString());
		// Messages arrive in the order the addresses were listed.
		assertEquals("b@example.com", got[1].getAllRecipients()[0].toString());
		assertEquals("成绩分享", got[1].getSubject());
		assertEquals("高考成绩：600分", got[1].getContent());
	}

	@Test
	public void noOrOnlyInvalidAddressesSendNothing() throws Exception {
		new SendMail(screen).send("成绩分享", "内容", "", Constants.emainSender, Constants.emainPassword);
		assertEquals(screen.getString(R.string.notinputemail_tip), ShadowToast.getTextOfLatestToast());
		new SendMail(screen).send("成绩分享", "内容", "someone@, @example.com", Constants.emainSender, Constants.emainPassword);
		assertEquals(screen.getString(R.string.errorinputemail_tip), ShadowToast.getTextOfLatestToast());
		// Neither call showed a progress dialog.
		assertNull(ShadowDialog.getLatestDialog());
		// Waits a full second (the condition never holds) so that a message sent in the background
		// would already have arrived before the count.
		AppHost.waitFor(1, () -> false);
		assertEquals(0, mail.getReceivedMessages().length);
	}
}
