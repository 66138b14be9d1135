/*
 * Stand-in for the mail provider's SMTP server that the app's Mail sends through, which can't be had
 * here. It is not part of the app: it sits on the test class path only. Built on subethasmtp, it
 * listens on localhost, offers STARTTLS with a certificate for "localhost" (made once by the JDK's
 * keytool in target/), requires AUTH with the one account it is given, and keeps each message it
 * receives. Run alone (see README) it prints each message as it arrives.
 */
package mailserver;

import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.auth.LoginFailedException;
import org.subethamail.smtp.server.SMTPServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class MailServer {
    private static final File KEY_STORE = new File("target/mailserver-localhost.p12");
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();

    /** One message as it arrived. */
    public static class Received {
        public final String from, to, subject, body;

        Received(String from, String to, String subject, String body) {
            this.from = from;
            this.to = to;
            this.subject = subject;
            this.body = body;
        }

        @Override
        public String toString() {
            return "From: " + from + "\nTo: " + to + "\nSubject: " + subject + "\n\n" + body + "\n";
        }
    }

    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final SMTPServer server;

    /**
     * Any sender and recipient are accepted and nothing is relayed. Messages stay only in this
     * process's list, unlike a real provider's server, which delivers them to the recipient's
     * mailbox.
     */
    public MailServer(int port, String user, String password) throws Exception {
        server = SMTPServer.port(port)
                .bindAddress(InetAddress.getLoopbackAddress())
                .hostName("localhost")
                .startTlsSocketFactory(tls())
                .requireTLS()
                .requireAuth()
                .authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((name, secret, context) -> {
                    if (!name.equals(user) || !secret.equals(password)) {
                        throw new LoginFailedException();
                    }
                }))
                .messageHandler((context, from, to, data) -> received.add(parse(from, to, data)))
                .build();
    }

    /**
     * Only the first part of a multipart message is kept as its body, so attachments and
     * alternative parts are dropped.
     */
    private static Received parse(String from, String to, byte[] data) {
        try {
            MimeMessage message = new MimeMessage(Session.getInstance(new Properties()), new ByteArrayInputStream(data));
            Object content = message.getContent();
            if (content instanceof Multipart) {
                content = ((Multipart) content).getBodyPart(0).getContent();
            }
            return new Received(from, to, message.getSubject(), content.toString());
        } catch (Exception e) {
            throw new IllegalStateException("unreadable message", e);
        }
    }

    /** TLS with the localhost certificate, for the server and for a client that is to trust it. */
    public static synchronized SSLContext tls() throws Exception {
        if (!KEY_STORE.exists()) {
            KEY_STORE.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool",
                    "-genkeypair", "-keystore", KEY_STORE.getPath(), "-storetype", "PKCS12",
                    "-storepass", new String(STORE_PASSWORD), "-alias", "localhost", "-keyalg", "RSA",
                    "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "3650")
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            store.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, STORE_PASSWORD);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop();
    }

    public List<Received> received() {
        return received;
    }

    /** Arguments: port, user, password. Prints each message it receives until stopped. */
    public static void main(String[] args) throws Exception {
        MailServer mailServer = new MailServer(Integer.parseInt(args[0]), args[1], args[2]);
        mailServer.start();
        System.out.println("SMTP stand-in on localhost:" + args[0] + ", trust store " + KEY_STORE.getAbsolutePath());
        for (int shown = 0; ; Thread.sleep(200)) {
            while (shown < mailServer.received.size()) {
                System.out.println(mailServer.received.get(shown++));
            }
        }
    }
}
