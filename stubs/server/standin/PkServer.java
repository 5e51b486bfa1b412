// A stand-in for the maker's PK game server (the socket server at the game data's
// pkServerIp:pkServerPort and at the rooms of the activity pages): plain Java on 127.0.0.1, state
// in memory. It speaks the PK socket framing the app's PkClient uses: [int32 BE 8 + body length]
// [int32 BE command id][body], the body UTF-8 JSON ciphered with the app's own PKCrypt and the key
// PkClient uses. Each PK game has its own port (a PkHall: the PK pool, fast PK, red packets), and
// so has each activity room (a PkRoom: a plain room or a knockout). Logins are checked against the
// HTTP stand-in's accounts (loginId and the loginPwd token its login hands out), every balance
// changed here is that account's, and the PKs and best scores are GameApi's (the HTTP PK lists and
// ranks show them). Every command runs under the ApiServer's lock, so both servers keep one state.
// The server sends the keepalive (id 1, empty body) every keepAliveMillis.
package standin;

import com.belvitro.assistant.pkservice.util.PKCrypt;
import com.belvitro.assistant.pkservice.util.PkDataUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PkServer {
    public static final String IP = "127.0.0.1";
    /** The cipher key PkClient uses for every body. */
    static final byte[] KEY = "YOUR_KEY".getBytes();

    final ApiServer api;
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final Map<Integer, PkHall> halls = new LinkedHashMap<Integer, PkHall>();
    private final Map<Integer, PkRoom> rooms = new LinkedHashMap<Integer, PkRoom>();
    final List<Session> sessions = new ArrayList<Session>();
    /** Commands running now (nested ones included), and what Players do once they are done. */
    private int depth;
    private final List<Runnable> after = new ArrayList<Runnable>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pk-stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    private ScheduledFuture<?> keepAlive;
    private long keepAliveMillis = 15000;
    private volatile boolean stopped;

    /** What a port serves: a game's PK pool or an activity room. */
    interface Place {
        void handle(Session s, int cmd, Map<String, Object> body);

        void left(Session s);

        /** Once a second: what ends by time. */
        void tick(long now);
    }

    private PkServer(ApiServer api) {
        this.api = api;
        synchronized (api) {
            api.pk = this;
            for (Map<String, Object> g : api.playApi.games) {
                if (num(g, "filter") == 1) {
                    int id = (int) num(g, "id");
                    PkHall hall = new PkHall(this, id);
                    halls.put(id, hall);
                    hall.port = listen(hall);
                    g.put("pkServerIp", IP);
                    g.put("pkServerPort", hall.port);
                }
            }
            // The seeded activities' rooms: a plain room for the first, a knockout for the second.
            List<Map<String, Object>> acts = api.playApi.activities;
            for (int k = 0; k < acts.size() && k < 2; k++) {
                Map<String, Object> a = acts.get(k);
                addRoom((int) num(a, "id"), (int) num(a, "gameId"), (int) num(a, "entryFee"), (int) num(a, "fee_type"),
                        null, k == 1);
            }
        }
        keepAlive = timer.scheduleAtFixedRate(this::sendKeepAlives, keepAliveMillis, keepAliveMillis, TimeUnit.MILLISECONDS);
        timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts the PK server for api's accounts and points api's PK games at it. */
    public static PkServer start(ApiServer api) {
        return new PkServer(api);
    }

    public void stop() {
        stopped = true;
        timer.shutdownNow();
        for (Listener l : listeners) {
            l.close();
        }
        for (Session s : sessions()) {
            s.close();
        }
        synchronized (api) {
            if (api.pk == this) {
                api.pk = null;
            }
        }
    }

    // ---- settings and state for tests and the start class ----

    /** The keepalive period (the app counts a server silent for 2 x 30 s as gone). */
    public synchronized void setKeepAliveMillis(long millis) {
        keepAliveMillis = millis;
        keepAlive.cancel(false);
        keepAlive = timer.scheduleAtFixedRate(this::sendKeepAlives, millis, millis, TimeUnit.MILLISECONDS);
    }

    /** The port of PK game gameId's pool (its pkServerPort), or 0. */
    public int port(int gameId) {
        PkHall h = halls.get(gameId);
        return h == null ? 0 : h.port;
    }

    /** The port of the first PK game. */
    public int port() {
        return halls.values().iterator().next().port;
    }

    public PkRoom room(int id) {
        synchronized (api) {
            return rooms.get(id);
        }
    }

    public List<PkRoom> rooms() {
        synchronized (api) {
            return new ArrayList<PkRoom>(rooms.values());
        }
    }

    /**
     * A room of game gameId on its own port: the entry fee in gold (feeType 0), K-diamonds (1) or
     * PK gifts (2), a password or null, and whether it is a knockout. Its page links to room.action().
     */
    public PkRoom addRoom(int id, int gameId, int fee, int feeType, String password, boolean knockout) {
        synchronized (api) {
            PkRoom r = new PkRoom(this, id, gameId, fee, feeType, password, knockout);
            rooms.put(id, r);
            r.port = listen(r);
            return r;
        }
    }

    /** The PKs (GameApi keeps them). */
    public List<Pk> pks() {
        return api.gameApi.pks();
    }

    public Pk pk(long id) {
        return api.gameApi.pk(id);
    }

    public List<Session> sessions() {
        synchronized (api) {
            return new ArrayList<Session>(sessions);
        }
    }

    /** The signed-in users on PK game gameId's port. */
    public List<Account> online(int gameId) {
        List<Account> l = new ArrayList<Account>();
        for (Session s : sessions()) {
            if (s.user != null && s.place == halls.get(gameId) && !l.contains(s.user)) {
                l.add(s.user);
            }
        }
        return l;
    }

    /** Pushes a red packet (awardType 1 lucky, 2 face) to the user's PK game screens. */
    public void offerRedPacket(int userId, int awardType) {
        synchronized (api) {
            for (PkHall h : halls.values()) {
                h.offerRedPacket(userId, awardType);
            }
        }
    }

    /** Drops the user's connections from the server side (the app then finds the server gone). */
    public void disconnect(int userId) {
        for (Session s : sessions()) {
            if (s.user != null && s.user.id == userId) {
                s.close();
            }
        }
    }

    /** A second player without a socket on PK game gameId's port (not signed in yet). */
    public Player player(int gameId) {
        return new Player(new Session(this, halls.get(gameId), null));
    }

    /** A player without a socket on room roomId's port (not signed in yet). */
    public Player roomPlayer(int roomId) {
        return new Player(new Session(this, room(roomId), null));
    }

    /** A player signed in on PK game gameId's port with loginId's token, as PkClient logs in. */
    public Player login(int gameId, String loginId) {
        Account a = api.account(loginId);
        return player(gameId).send(100, "loginid", loginId, "password", a == null ? "" : a.loginPwd());
    }

    /** A player who signs up for knockout roomId (giving its password) and waits in it, as the app does. */
    public Player joinKnockout(int roomId, String loginId) {
        Account a = api.account(loginId);
        PkRoom r = room(roomId);
        Player p = roomPlayer(roomId).send(400, "loginId", loginId, "password", a == null ? "" : a.loginPwd());
        if (r.password != null) {
            p.send(401, "verifyPwd", r.password);
        }
        return p.send(411);
    }

    // ---- shared rules ----

    /** The account loginId if token is the loginPwd its HTTP login handed out. */
    Account check(String loginId, String token) {
        Account a = api.account(loginId);
        return a != null && !a.disabled && a.loginPwd().equals(token) ? a : null;
    }

    /**
     * 100 {loginid, password} and 202 {loginId, loginPwd}: the HTTP login's loginId and loginPwd.
     * Answers either; returns the account a 100 signed in with its info for game gameId, else null
     * (refused, or a 202 reconnect, which needs no more).
     */
    Account login(Session s, int cmd, Map<String, Object> b, int gameId) {
        Account a = cmd == 100 ? check(str(b, "loginid"), str(b, "password")) : check(str(b, "loginId"), str(b, "loginPwd"));
        if (a == null) {
            s.send(cmd, answer(1, cmd == 100 ? "登录失败，账号或密码错误" : "重连失败，请重新登录"));
            return null;
        }
        s.user = a;
        if (cmd == 202) {
            s.send(202, answer(0, "重连成功"));
            return null;
        }
        s.send(100, map("result", 0, "info", userInfo(a, gameId)));
        return a;
    }

    /** The anti-cheat pair: score2 must be PkDataUtil.confusionScore(score), as PkClient sends it. */
    static boolean scoreValid(Map<String, Object> body) {
        return num(body, "score2") == PkDataUtil.confusionScore(num(body, "score"));
    }

    /** RecvLogin.INFO of a for game gameId. */
    Map<String, Object> userInfo(Account a, int gameId) {
        return map("userid", String.valueOf(a.id), "gold", a.gold, "giftVoucher", a.giftVoucher, "pkGift", a.pkGift,
                "maxscore", api.gameApi.bestScore(gameId, a.id), "rank", Math.max(0, api.gameApi.rank(gameId, a.id)));
    }

    /** The result/info answer the app reads as RecvBaseInfo or ReceiveBase. */
    static Map<String, Object> answer(int result, Object info) {
        return map("result", result, "info", info);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int k = 0; k + 1 < kv.length; k += 2) {
            m.put((String) kv[k], kv[k + 1]);
        }
        return m;
    }

    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    static long num(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        try {
            return (long) Double.parseDouble(str(m, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- sockets ----

    private int listen(Place place) {
        try {
            Listener l = new Listener(place);
            listeners.add(l);
            return l.server.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private final class Listener implements Runnable {
        final ServerSocket server;
        final Place place;

        Listener(Place place) throws IOException {
            this.place = place;
            server = new ServerSocket();
            server.bind(new InetSocketAddress(InetAddress.getByName(IP), 0));
            Thread t = new Thread(this, "pk-stand-in-accept");
            t.setDaemon(true);
            t.start();
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    Socket socket = server.accept();
                    Session s = new Session(PkServer.this, place, socket);
                    Thread t = new Thread(s::read, "pk-stand-in-session");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }

        void close() {
            try {
                server.close();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void sendKeepAlives() {
        for (Session s : sessions()) {
            if (s.socket != null) {
                s.send(1, null);
            }
        }
    }

    private void tick() {
        try {
            run(() -> {
                long now = api.now();
                for (PkHall h : halls.values()) {
                    h.tick(now);
                }
                for (PkRoom r : rooms.values()) {
                    r.tick(now);
                }
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Runs r under the ApiServer's lock; what Players do in answer runs once the outermost r is through. */
    void run(Runnable r) {
        synchronized (api) {
            depth++;
            try {
                r.run();
            } finally {
                depth--;
            }
            while (depth == 0 && !after.isEmpty()) {
                after.remove(0).run();
            }
        }
    }

    /** One connection to a port: a PkClient's socket, or a Player's (socket null). */
    public static final class Session {
        final PkServer server;
        final Place place;
        final Socket socket;
        private final DataOutputStream out;
        private final List<Message> inbox = new ArrayList<Message>();
        private Player player;
        /** The signed-in user, or null. */
        Account user;
        private int echoes;
        private boolean closed;
        // what the places keep per connection
        boolean fastWaiting;
        int redPacket;
        boolean signedUp, verified;

        Session(PkServer server, Place place, Socket socket) {
            this.server = server;
            this.place = place;
            this.socket = socket;
            DataOutputStream o = null;
            if (socket != null) {
                try {
                    o = new DataOutputStream(socket.getOutputStream());
                } catch (IOException e) {
                    closed = true;
                }
            }
            out = o;
            synchronized (server.api) {
                server.sessions.add(this);
            }
        }

        public Account user() {
            synchronized (server.api) {
                return user;
            }
        }

        /** Keepalive echoes received (the client's 00000008 00000001). */
        public synchronized int echoes() {
            return echoes;
        }

        public synchronized boolean closed() {
            return closed;
        }

        /** Sends one message; a null body is sent empty (the keepalive). */
        void send(int cmd, Map<String, Object> body) {
            if (socket == null) {
                synchronized (this) {
                    inbox.add(new Message(cmd, body == null ? new LinkedHashMap<String, Object>() : body));
                }
                if (player != null) {
                    player.received(cmd);
                }
                return;
            }
            byte[] content = new byte[0];
            try {
                if (body != null) {
                    content = PKCrypt.encrypt(Json.write(body).getBytes(StandardCharsets.UTF_8), KEY);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            synchronized (out) {
                try {
                    out.writeInt(8 + content.length);
                    out.writeInt(cmd);
                    out.write(content);
                    out.flush();
                } catch (IOException e) {
                    close();
                }
            }
        }

        void receive(int cmd, Map<String, Object> body) {
            if (cmd == 1 || cmd == 2) {
                synchronized (this) {
                    echoes++;
                }
                return;
            }
            server.run(() -> {
                if (!closed()) {
                    place.handle(this, cmd, body);
                }
            });
        }

        @SuppressWarnings("unchecked")
        private void read() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    int len = in.readInt();
                    int cmd = in.readInt();
                    if (len < 8 || len > (1 << 20)) {
                        break;
                    }
                    byte[] content = new byte[len - 8];
                    in.readFully(content);
                    String json = new String(PKCrypt.decrypt(content, KEY), StandardCharsets.UTF_8).trim();
                    Object v = json.isEmpty() ? null : Json.read(json);
                    receive(cmd, v instanceof Map ? (Map<String, Object>) v : new LinkedHashMap<String, Object>());
                }
            } catch (Exception e) {
                // closed, or not this protocol
            }
            close();
        }

        void close() {
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
            }
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    // closed
                }
            }
            server.run(() -> {
                server.sessions.remove(this);
                place.left(this);
            });
        }
    }

    /** One message a Player received: its command id and its JSON body. */
    public static final class Message {
        public final int cmd;
        public final Map<String, Object> body;

        Message(int cmd, Map<String, Object> body) {
            this.cmd = cmd;
            this.body = body;
        }

        public long result() {
            return num(body, "result");
        }

        /** body.info (a text or an object), body.data (an object or a list). */
        public Object info() {
            return body.get("info");
        }

        public Object data() {
            return body.get("data");
        }

        @Override
        public String toString() {
            return cmd + " " + Json.write(body);
        }
    }

    /**
     * Another player for tests: a connection without a socket that sends commands as PkClient
     * builds them (key/value pairs of the body) and keeps what the server sends it. In a knockout
     * it answers the players-ready message with the fee notice, as the app does.
     */
    public static final class Player {
        public final Session session;

        Player(Session session) {
            this.session = session;
            session.player = this;
        }

        public Player send(int cmd, Object... keyValues) {
            session.receive(cmd, map(keyValues));
            return this;
        }

        void received(int cmd) {
            if (cmd == 403) {
                // after the command that readied the players is through, as the app answers later
                session.server.after.add(() -> send(413));
            }
        }

        public List<Message> received() {
            synchronized (session) {
                return new ArrayList<Message>(session.inbox);
            }
        }

        /** The latest message with command id cmd, or null. */
        public Message last(int cmd) {
            List<Message> l = received();
            for (int k = l.size() - 1; k >= 0; k--) {
                if (l.get(k).cmd == cmd) {
                    return l.get(k);
                }
            }
            return null;
        }

        /** Submits a score the way PkClient does (score2 = confusionScore(score)). */
        public Player score(int cmd, long pkid, long score) {
            return send(cmd, "pkid", pkid, "score", score, "score2", PkDataUtil.confusionScore(score));
        }

        /** Leaves: the server sees the connection close. */
        public void leave() {
            session.close();
        }
    }
}
