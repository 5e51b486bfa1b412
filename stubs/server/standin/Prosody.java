// Part of the stand-ins for the app's servers: the chat server is Debian's prosody with
// stubs/prosody/prosody.cfg.lua (see there), started by stubs/prosody/start.sh. This class starts it
// for the tests that chat, and gives each account of the HTTP stand-in (ApiServer) the XMPP account
// its login answer names (imLoginId u<id>@domain, password imLoginPwd) by "prosodyctl register",
// which also sets a new password on an account an earlier run left. Where registering fails (no
// prosodyctl, a domain the config lacks) it logs and goes on: the HTTP stand-in works without chat.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class Prosody {
    /** The config and start script, from the project's base directory (where Maven runs tests and the start class). */
    static final String CONFIG = "stubs/prosody/prosody.cfg.lua", START = "stubs/prosody/start.sh";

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
        String user = "u" + a.id;
        String out = run("prosodyctl", "--config", CONFIG, "register", user, server.xmppDomain(), a.imPassword);
        if (out != null) {
            System.err.println("api stand-in: no XMPP account " + server.jid(user) + ": " + out);
        }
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
