// Part of the stand-ins for the app's servers: the chat server is Debian's prosody with
// stubs/prosody/prosody.cfg.lua (see there), started by stubs/prosody/start.sh. This class starts it
// for the tests that chat, and gives each account of the HTTP stand-in (ApiServer) the XMPP account
// its login answer names (imLoginId u<login id>@domain, password imLoginPwd) by "prosodyctl register",
// which also sets a new password on an account an earlier run left. It also registers the two
// senders the app's config and login answer name: the system sender (imSystem and imSystemReply;
// the owner of the pubsub node "sysmsg") and the helper (imHelper), both with the password PASSWORD,
// which tests log in with. sendPkInvitation sends what the app's server sent each friend invited to a
// PK: a chat message from the sender whose body is of type game, which the app shows as a PK card.
// Where registering fails (no prosodyctl, a domain the config lacks) it logs and goes on: the HTTP
// stand-in works without chat.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public final class Prosody {
    /** The config and start script, from the project's base directory (where Maven runs tests and the start class). */
    static final String CONFIG = "stubs/prosody/prosody.cfg.lua", START = "stubs/prosody/start.sh";
    /** User names of the system sender and of the helper, and their password. */
    public static final String SYSTEM = "system", HELPER = "helper", PASSWORD = "standin";

    private Prosody() {
    }

    /** Starts prosody in the background unless it runs already; throws if it can't. */
    public static void start() {
        String out = run("bash", START);
        if (out != null) {
            throw new IllegalStateException("prosody did not start: " + out);
        }
    }

    static void register(ApiServer server, Account a) {
        register(server, a.imUser, a.imPassword);
    }

    static void registerSenders(ApiServer server) {
        register(server, SYSTEM, PASSWORD);
        register(server, HELPER, PASSWORD);
    }

    private static void register(ApiServer server, String user, String password) {
        String out = run("prosodyctl", "--config", CONFIG, "register", user, server.xmppDomain(), password);
        if (out != null) {
            System.err.println("api stand-in: no XMPP account " + server.jid(user) + ": " + out);
        }
    }

    /**
     * On a thread of its own, signs in to chat as from (resource "pk" + pkid) and sends each of to
     * the PK card: body text, type game, name from's nickname, icon the game's; logs where chat fails.
     */
    static void sendPkInvitation(ApiServer server, Account from, List<Account> to, long pkid, String icon, String text) {
        new Thread(() -> {
            XMPPConnection c = new XMPPConnection(new ConnectionConfiguration("127.0.0.1", 5222, server.xmppDomain()));
            try {
                c.connect();
                c.login(from.imUser, from.imPassword, "pk" + pkid);
                for (Account a : to) {
                    Message m = new Message(server.jid(a.imUser), Message.Type.chat);
                    m.addBody(null, text, Message.Body.Type.game, null, null, null, null, null, from.nickname, icon, null);
                    c.sendPacket(m);
                }
            } catch (XMPPException e) {
                System.err.println("pk stand-in: no PK invitation from " + server.jid(from.imUser) + ": " + e);
            } finally {
                c.disconnect();
            }
        }, "pk-invitation").start();
    }

    /** Runs a command; null when it exits 0, else its output or the reason it couldn't run. */
    private static String run(String... command) {
        try {
            Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
            String out = read(p.getInputStream()).trim();
            return p.waitFor() == 0 ? null : out;
        } catch (IOException e) {
            return e.toString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return e.toString();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
