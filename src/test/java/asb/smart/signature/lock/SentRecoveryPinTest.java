/*
 * Checks the forgot-PIN mail against a local mail server. The stored PIN reaches the recovery
 * address, nothing is sent without a network, and a dead server leaves the screen open with an
 * error toast.
 */
package asb.smart.signature.lock;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.ServerSocket;

import javax.net.ssl.SSLContext;

import mailserver.MailServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SentRecoveryPinTest extends AppTest {
    private MailServer mailServer;

    @Before
    public void startMailServer() throws Exception {
        int port;
        // Binding port 0 gets a free port from the system; it is released so the mail server can
        // take it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        mailServer = new MailServer(port, "support@mail-sender.example", "YOUR_SMTP_PASSWORD");
        mailServer.start();
        System.setProperty("mail.smtp.host", "localhost");
        // These properties point the app's SMTP sending at the local server, on which the delivery
        // assertions depend.
        System.setProperty("mail.smtp.port", String.valueOf(port));
        // Makes the default TLS context the one from MailServer, so the app's secure connection to
        // the local server succeeds.
        SSLContext.setDefault(MailServer.tls());
        // AsyncTasks run inline, so the send is finished when tap() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        prefs.saveString("default", "4321");
        prefs.saveString(KeyConstants.KEY_RECOVERY_ADDRESS, "owner@example.com");
    }

    @After
    public void stopMailServer() {
        mailServer.stop();
    }

    private SentRecoveryPin forgotPin() {
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class,
                new Intent(app, LoginScreen.class).putExtra(KeyConstants.KEY_VALUE, 0)).setup().get();
        // On the PIN unlock, btn_forget opens the recovery mail screen.
        tap(login, R.id.btn_forget);
        return next(SentRecoveryPin.class);
    }

    @Test
    public void sendCodeMailsTheStoredPinToTheRecoveryAddress() {
        SentRecoveryPin screen = forgotPin();
        tap(screen, R.id.btnsendcode);

        assertEquals(1, mailServer.received().size());
        MailServer.Received mail = mailServer.received().get(0);
        assertEquals("owner@example.com", mail.to);
        // The body is included in the failure message to show what was actually sent.
        assertTrue(mail.body, mail.body.contains("Your PIN is: </b><i>4321</i>"));
        assertEquals("Your Pin Send Successfully On Your Registered E-Mail", toast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutNetworkNothingIsSent() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(forgotPin(), R.id.btnsendcode);

        // The offline check comes first, so the server is never contacted.
        assertEquals("Please Check Internate Setting", toast());
        assertTrue(mailServer.received().isEmpty());
    }

    @Test
    public void whenTheServerIsDownTheScreenSaysNotSentAndStays() {
        // The server is stopped before the screen opens, so the send fails to connect.
        mailServer.stop();
        SentRecoveryPin screen = forgotPin();
        tap(screen, R.id.btnsendcode);

        assertTrue(toast().startsWith("Sorry Your Pin Not  Send"));
        assertFalse(screen.isFinishing());
    }
}
