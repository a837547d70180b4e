/*
 * Sends a plain UTF-8 text mail through JavaMail. Each call reads the server settings from system
 * properties, builds a fresh Session and message, and sends with the stored credentials. Address
 * and transport errors are passed on to the caller.
 */
package com.beltavan.util.email;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends mail over SMTP with user/password authentication. The server comes from the system
 * properties gofun.smtp.host (default smtp.gmail.com) and gofun.smtp.port (default 465); port 465
 * uses SSL, any other port STARTTLS.
 */
public class GmailSender {

	private String user;
	private String password;

	public GmailSender(String user, String password) {
		this.user = user;
		this.password = password;
	}

	/**
	 * recipients may hold several comma-separated addresses.
	 */
	public void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		// Read on every call, so a property changed at runtime applies to the next send.
		String host = System.getProperty("gofun.smtp.host", "smtp.gmail.com");
		String port = System.getProperty("gofun.smtp.port", "465");
		Properties props = new Properties();
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.port", port);
		props.put("mail.smtp.auth", "true");
		// This is a plain string comparison, so only the exact text "465" selects SSL; for example
		// "0465" uses STARTTLS.
		if (port.equals("465"))
			props.put("mail.smtp.ssl.enable", "true");
		else
			props.put("mail.smtp.starttls.enable", "true");
		// The session has no Authenticator; the credentials are given to Transport.send instead.
		Session session = Session.getInstance(props);
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		// InternetAddress.parse splits the comma list and throws on a malformed address, so
		// nothing is sent then.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		message.setSubject(subject, "UTF-8");
		message.setText(body, "UTF-8");
		Transport.send(message, user, password);
	}
}
