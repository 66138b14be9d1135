/*
 * Builds and sends one HTML email carrying a recovery PIN to a single address over SMTP with
 * JavaMail. sendMail builds a MimeMessage on the session from getSession, which requires
 * authenticated STARTTLS with a server identity check. The inner Authenticator supplies fixed
 * sender credentials, and getSendContent places the PIN in the body. Any failure is caught and
 * reported as a false return instead of being thrown.
 */
package asb.smart.signature.lock.mail;

import android.app.Activity;

import asb.smart.signature.lock.R;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class Mail {

	private String address, pin;

	private Activity activity;

	public Mail(Activity activity, String address, String pin) {
		this.address = address;
		this.pin = pin;
		this.activity = activity;

	}

	/**
	 * Makes a blocking network call, so it must stay off the main thread; SendMailAsync calls it
	 * from doInBackground.
	 */
	public boolean sendMail() {
		boolean flag = true;
		
		try {
			String[] sendTo = {address};
			Message message = new MimeMessage(getSession());
			InternetAddress addressFrom = new InternetAddress("support@mail-sender.example");
			message.setFrom(addressFrom);

			// From here on this local array hides the address field; the field's value was already
			// copied into sendTo.
			InternetAddress[] address = new InternetAddress[sendTo.length];

			for (int j = 0; j < sendTo.length; j++) {
				address[j] = new InternetAddress(sendTo[j]);
			}
			message.setRecipients(Message.RecipientType.TO, address);

			// The subject starts with the app_name string resource, so it follows the app's
			// localized name.
			message.setSubject(activity.getString(R.string.app_name) + " Pin Recovery : ");
			MimeBodyPart messagePart = new MimeBodyPart();
			messagePart.setContent(getSendContent(pin), "text/html");

			Multipart multipart = new MimeMultipart();
			multipart.addBodyPart(messagePart);

			message.setContent(multipart);

			Transport.send(message);
			System.out.println("Mail Sending Done");			
		} catch (Exception ex) {
			System.out.println("Mail Exception: " + ex.getMessage());
			flag = false;
		}
		return flag;
	}

	private Session getSession() {
		Authenticator authenticator = new Authenticator();
		Properties properties = new Properties();
		// The submitter property reuses the authenticator's user name, so it always matches the
		// login name.
		properties.setProperty("mail.smtp.submitter", authenticator.getPasswordAuthentication().getUserName());
		properties.setProperty("mail.smtp.auth", "true");
		properties.setProperty("mail.smtp.starttls.enable", "true");
		properties.setProperty("mail.smtp.starttls.required", "true");
		properties.setProperty("mail.smtp.ssl.checkserveridentity", "true");
		// Host and port come from JVM system properties when set and from these defaults
		// otherwise; with no mail.smtp.port property, the port is 25.
		properties.setProperty("mail.smtp.host", System.getProperty("mail.smtp.host", "smtp.mail-sender.example"));
		properties.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
		return Session.getInstance(properties, authenticator);
	}

	/**
	 * Builds the credentials once in the constructor and returns the same object for every
	 * request, which also lets getSession read the user name directly.
	 */
	private class Authenticator extends javax.mail.Authenticator {
		private PasswordAuthentication authentication;

		public Authenticator() {
			String username = "support@mail-sender.example";
			String password = "YOUR_SMTP_PASSWORD";
			authentication = new PasswordAuthentication(username, password);
		}

		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			return authentication;
		}
	}

	private String getSendContent(String data) {
		// The PIN text goes as-is into the italic part of the body.
		String template = "<html>" + "<body>" + "<p>Dear user," + "</p>"
				+ "<p>Thank you for using our Application.</p>"
				+ "<p>This message serves as confirmation that you are now able to reset your password.</p>"
				+ "<p><b>Your PIN is: </b><i>" + data + "</i>" + "</p>" + "</body>" + "</html>";
		return template;
	}
}
