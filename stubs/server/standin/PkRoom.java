// Part of the stand-in for the maker's PK game server (see PkServer): an activity room on its own
// port, as an activity page links to it (action() gives the link: "action:" or "action:knockout:"
// and the Room JSON). A plain room: login (100, 202), the room's game and whether it wants a
// password (300), the password (301), scores (302), a play started (304); the entry fee is taken
// once, on entering. A knockout: sign-up (400) and password (401); a player who waits (411) joins
// the table and everyone waiting hears of it (402) or of one who left (410); a full table is ready
// (403), each player then pays the fee (413, with 409 the new balances), and the bracket runs round
// by round: pairs start and end (407), live scores go to the opponent (405), final scores (406)
// decide each pair by the higher score, and the champion takes all fees paid (408, 409). A
// player whose connection closes during the match gives up; one who reconnects (202) gets the
// bracket so far (412).
package standin;

import static standin.PkServer.answer;
import static standin.PkServer.map;
import static standin.PkServer.num;
import static standin.PkServer.str;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PkRoom implements PkServer.Place {
    /** Seconds a ready table waits for its players' fee notices before it starts without them. */
    static final long READY_SECONDS = 30;

    private final PkServer server;
    public final int id, gameId, fee, feeType;
    /** The room password, or null. */
    public final String password;
    public final boolean knockout;
    /** Players at a knockout table (the app draws a bracket of 8). */
    public int gameFormat = 8;
    public int port;
    /** Best score per user id in this room, and the plays started per user id. */
    public final Map<Integer, Long> scores = new LinkedHashMap<Integer, Long>();
    public final Map<Integer, Integer> starts = new LinkedHashMap<Integer, Integer>();
    /** Users let into the plain room (fee paid, password given). */
    private final Set<Integer> admitted = new LinkedHashSet<Integer>();
    private final List<PkServer.Session> waiting = new ArrayList<PkServer.Session>();
    public final List<Match> matches = new ArrayList<Match>();

    PkRoom(PkServer server, int id, int gameId, int fee, int feeType, String password, boolean knockout) {
        this.server = server;
        this.id = id;
        this.gameId = gameId;
        this.fee = fee;
        this.feeType = feeType;
        this.password = password;
        this.knockout = knockout;
    }

    /** The page link that enters this room: a Room {ip, port, id, fee, feeType, pwd}. */
    public String action() {
        return (knockout ? "action:knockout:" : "action:") + Json.write(map("ip", PkServer.IP, "port", port, "id", id,
                "fee", fee, "feeType", feeType, "pwd", password == null ? 0 : 1));
    }

    /** The users waiting at the knockout table now. */
    public List<Account> waiting() {
        synchronized (server.api) {
            List<Account> l = new ArrayList<Account>();
            for (PkServer.Session s : waiting) {
                l.add(s.user);
            }
            return l;
        }
    }

    @Override
    public void handle(PkServer.Session s, int cmd, Map<String, Object> b) {
        if (knockout) {
            knockout(s, cmd, b);
            return;
        }
        if (cmd == 100 || cmd == 202) {
            Account a = server.login(s, cmd, b, gameId);
            if (a == null) {
                return;
            }
            boolean needPwd = password != null && !admitted.contains(a.id);
            if (needPwd || admit(s, 300)) {
                s.send(300, map("result", 0, "info", map("gameid", gameId, "needPwd", needPwd ? 1 : 0)));
            }
            return;
        }
        if (s.user == null) {
            s.send(cmd, answer(1, "请先登录"));
            return;
        }
        switch (cmd) {
        case 301:
            if (password == null || password.equals(str(b, "entrypwd"))) {
                if (admit(s, 301)) {
                    s.send(301, answer(0, "密码正确"));
                }
            } else {
                s.send(301, answer(1, "密码错误"));
            }
            break;
        case 302:
            if (!admitted.contains(s.user.id)) {
                s.send(302, answer(1, "请先进入房间"));
            } else if (!PkServer.scoreValid(b)) {
                s.send(302, answer(1, "分数校验失败"));
            } else {
                record(s.user, num(b, "score"));
                s.send(302, answer(0, "分数提交成功"));
            }
            break;
        case 304:
            Integer n = starts.get(s.user.id);
            starts.put(s.user.id, n == null ? 1 : n + 1);
            break;
        case 113:
            antiCheat(s, b);
            break;
        default:
            break;
        }
    }

    /** Lets the user in, taking the entry fee the first time; refused (cmd, result 1) when it can't be paid. */
    private boolean admit(PkServer.Session s, int cmd) {
        Account a = s.user;
        if (admitted.contains(a.id)) {
            return true;
        }
        if (balance(a) < fee) {
            s.send(cmd, answer(1, unit() + "不足，无法进入房间"));
            return false;
        }
        pay(a, -fee);
        admitted.add(a.id);
        return true;
    }

    private void record(Account a, long score) {
        Long b = scores.get(a.id);
        if (b == null || score > b) {
            scores.put(a.id, score);
        }
        server.api.gameApi.score(a, gameId, score);
    }

    private void antiCheat(PkServer.Session s, Map<String, Object> b) {
        if (!PkServer.scoreValid(b)) {
            s.send(113, answer(1, "检测到分数异常"));
        }
    }

    /** The balance the fee is paid in: gold (feeType 0), K-diamonds (1), PK gifts (2). */
    private long balance(Account a) {
        return feeType == 1 ? a.giftVoucher : feeType == 2 ? a.pkGift : a.gold;
    }

    private void pay(Account a, long amount) {
        if (feeType == 1) {
            a.giftVoucher += amount;
        } else if (feeType == 2) {
            a.pkGift += amount;
        } else {
            a.gold += amount;
        }
    }

    private String unit() {
        return feeType == 1 ? "K钻" : feeType == 2 ? "礼券" : "K币";
    }

    // ---- knockout ----

    /** One table of gameFormat players; seat k sits on the bracket's leaf k. */
    public static final class Match {
        public final List<Seat> seats = new ArrayList<Seat>();
        /** Pairs started so far, in the order they started. */
        public final List<Pair> pairs = new ArrayList<Pair>();
        public final long readyTime;
        public boolean started, finished;
        /** The fees paid in; the champion takes them. */
        public long pool;
        public Account champion;

        Match(long readyTime) {
            this.readyTime = readyTime;
        }
    }

    public static final class Seat {
        public final Account user;
        PkServer.Session session;
        public boolean paid, gone, out;

        Seat(Account user, PkServer.Session session) {
            this.user = user;
            this.session = session;
        }
    }

    /** One game of two in round round; state 0 running, 1 A won, 2 B won. */
    public static final class Pair {
        public final int round, index;
        public Seat a, b;
        public long aScore = -1, bScore = -1;
        public int state;
        /** Who submitted first (a draw goes to him). */
        Seat first;

        Pair(int round, int index) {
            this.round = round;
            this.index = index;
        }
    }

    private void knockout(PkServer.Session s, int cmd, Map<String, Object> b) {
        if (cmd == 400) {
            signUp(s, b);
            return;
        }
        if (cmd == 202) {
            reconnect(s, b);
            return;
        }
        if (s.user == null) {
            s.send(cmd, answer(1, "请先报名"));
            return;
        }
        switch (cmd) {
        case 401:
            if (password == null || password.equals(str(b, "verifyPwd"))) {
                s.verified = true;
                s.send(401, answer(0, "密码正确"));
            } else {
                s.send(401, answer(1, "密码错误"));
            }
            break;
        case 411:
            join(s);
            break;
        case 413:
            payFee(s);
            break;
        case 405:
            live(s, b);
            break;
        case 406:
            finalScore(s, b);
            break;
        case 113:
            antiCheat(s, b);
            break;
        default:
            break;
        }
    }

    /** 400 {loginId, password}: ReceiveSignUpGame.DATA, or refused (wrong login, fee beyond the balance). */
    private void signUp(PkServer.Session s, Map<String, Object> b) {
        Account a = server.check(str(b, "loginId"), str(b, "password"));
        if (a == null) {
            s.send(400, answer(1, "报名失败，账号或密码错误"));
            return;
        }
        if (balance(a) < fee) {
            s.send(400, answer(1, unit() + "不足，无法报名"));
            return;
        }
        s.user = a;
        s.signedUp = true;
        s.verified = password == null;
        List<Object> rules = new ArrayList<Object>();
        rules.add(map("title", "赛制", "desc", gameFormat + "人单败淘汰，每轮两人对战，得分高者晋级，同分先完成者晋级"));
        rules.add(map("title", "报名费", "desc", fee + unit() + "，人满开赛时扣除"));
        rules.add(map("title", "奖励", "desc", "冠军独得全部报名费"));
        rules.add(map("title", "退赛", "desc", "比赛中退出视为认输"));
        s.send(400, map("result", 0, "info", "", "data", map("needPwd", password == null ? 0 : 1, "gameFormat", gameFormat,
                "gameId", gameId, "fee", fee, "highestScore", server.api.gameApi.bestScore(gameId, a.id), "rule", rules)));
    }

    /** 411: the player waits at the table; a full table gets ready (403). */
    private void join(PkServer.Session s) {
        Account a = s.user;
        if (!s.signedUp || !s.verified) {
            s.send(411, answer(1, s.signedUp ? "请先输入房间密码" : "请先报名"));
            return;
        }
        Seat seat = seat(a);
        if (seat != null && !seat.out) {
            s.send(411, answer(1, "您已在比赛中"));
            return;
        }
        if (balance(a) < fee) {
            s.send(411, answer(1, unit() + "不足，无法报名"));
            return;
        }
        for (PkServer.Session w : new ArrayList<PkServer.Session>(waiting)) {
            if (w.user == a) {
                waiting.remove(w);
            }
        }
        waiting.add(s);
        s.send(411, answer(0, ""));
        Map<String, Object> m = map("result", 0, "info", "", "data",
                map("icon", a.icon, "userId", a.id, "nickname", a.nickname, "count", waiting.size()));
        for (PkServer.Session w : waiting) {
            w.send(402, m);
        }
        if (waiting.size() >= gameFormat) {
            ready();
        }
    }

    /** 403 to each player of a full table: the players in seat order, isSelf for the one addressed. */
    private void ready() {
        Match m = new Match(server.api.now());
        for (PkServer.Session w : waiting.subList(0, gameFormat)) {
            m.seats.add(new Seat(w.user, w));
        }
        waiting.subList(0, gameFormat).clear();
        matches.add(m);
        for (Seat to : m.seats) {
            List<Object> players = new ArrayList<Object>();
            for (Seat t : m.seats) {
                players.add(map("userId", t.user.id, "nickname", t.user.nickname, "icon", t.user.icon, "isSelf", t == to,
                        "playerState", 80));
            }
            to.session.send(403, map("result", 0, "info", "人已到齐，比赛开始", "data", players));
        }
    }

    /** 413: the seated player pays the fee; once everyone has, round 1 starts. */
    private void payFee(PkServer.Session s) {
        Seat t = seat(s.user);
        Match m = t == null ? null : match(t);
        if (t == null || t.paid || m.started) {
            s.send(413, answer(0, ""));
            return;
        }
        if (balance(t.user) < fee) {
            s.send(413, answer(1, unit() + "不足，已退出比赛"));
            t.gone = true;
        } else {
            pay(t.user, -fee);
            t.paid = true;
            m.pool += fee;
            s.send(413, answer(0, "已扣除报名费" + fee + unit()));
            s.send(409, map("result", 0, "info", "", "data", fortune(t.user)));
        }
        beginWhenPaid(m);
    }

    private void beginWhenPaid(Match m) {
        for (Seat x : m.seats) {
            if (!x.paid && !x.gone) {
                return;
            }
        }
        begin(m);
    }

    private void begin(Match m) {
        m.started = true;
        for (Seat x : m.seats) {
            x.gone |= !x.paid;
        }
        for (int k = 0; k < m.seats.size() / 2; k++) {
            Pair p = new Pair(1, k);
            p.a = m.seats.get(2 * k);
            p.b = m.seats.get(2 * k + 1);
            start(m, p);
        }
    }

    /** 407 state 0 to everyone at the table; a pair with a player gone is decided at once. */
    private void start(Match m, Pair p) {
        m.pairs.add(p);
        tellAll(m, 407, map("result", 0, "info", "", "data",
                map("userAId", p.a.user.id, "userBId", p.b.user.id, "round", p.round, "state", 0)));
        if (p.a.gone || p.b.gone) {
            decide(m, p, p.a.gone && !p.b.gone ? p.b : p.a);
        }
    }

    /** 405 {score, score2}: the player's live score, passed to the opponent. */
    private void live(PkServer.Session s, Map<String, Object> b) {
        Seat t = seat(s.user);
        Pair p = t == null ? null : current(match(t), t);
        if (p != null && p.state == 0 && PkServer.scoreValid(b)) {
            Seat other = p.a == t ? p.b : p.a;
            if (other.session != null) {
                other.session.send(405, map("result", 0, "info", "", "data", map("userId", t.user.id, "score", num(b, "score"))));
            }
        }
    }

    /** 406 {score, score2}: the final score; answered state 0 until the opponent's is in, then each gets the result. */
    private void finalScore(PkServer.Session s, Map<String, Object> b) {
        Seat t = seat(s.user);
        Match m = t == null ? null : match(t);
        Pair p = m == null ? null : current(m, t);
        if (p == null || (p.a == t ? p.aScore : p.bScore) >= 0) {
            s.send(406, answer(1, "没有进行中的对战"));
            return;
        }
        if (!PkServer.scoreValid(b)) {
            s.send(406, answer(1, "分数校验失败"));
            giveUp(m, t);
            return;
        }
        long score = num(b, "score");
        if (p.a == t) {
            p.aScore = score;
        } else {
            p.bScore = score;
        }
        if (p.first == null) {
            p.first = t;
        }
        record(t.user, score);
        if (p.state != 0) {
            sendResult(p, t);
        } else if (p.aScore < 0 || p.bScore < 0) {
            s.send(406, map("result", 0, "info", "", "data", map("state", 0, "round", p.round)));
        } else {
            decide(m, p, p.aScore > p.bScore ? p.a : p.bScore > p.aScore ? p.b : p.first);
        }
    }

    /** The pair's winner goes on (407 to the table, 406 to players whose score is in); the last pair's is champion. */
    private void decide(Match m, Pair p, Seat winner) {
        Seat loser = winner == p.a ? p.b : p.a;
        p.state = winner == p.a ? 1 : 2;
        loser.out = true;
        for (Seat t : new Seat[] {p.a, p.b}) {
            if ((t == p.a ? p.aScore : p.bScore) >= 0) {
                sendResult(p, t);
            }
        }
        tellAll(m, 407, map("result", 0, "info", "", "data",
                map("userAId", p.a.user.id, "userBId", p.b.user.id, "round", p.round, "state", p.state)));
        if (m.seats.size() >> p.round <= 1) {
            award(m, winner);
            return;
        }
        Pair next = null;
        for (Pair q : m.pairs) {
            if (q.round == p.round + 1 && q.index == p.index / 2) {
                next = q;
            }
        }
        Pair sibling = null;
        for (Pair q : m.pairs) {
            if (q.round == p.round && q.index == (p.index ^ 1) && q.state != 0) {
                sibling = q;
            }
        }
        if (next == null && sibling != null) {
            next = new Pair(p.round + 1, p.index / 2);
            Seat w2 = sibling.state == 1 ? sibling.a : sibling.b;
            next.a = p.index % 2 == 0 ? winner : w2;
            next.b = p.index % 2 == 0 ? w2 : winner;
            start(m, next);
        }
    }

    /** 406 with the pair's result, as t sees it. */
    private void sendResult(Pair p, Seat t) {
        Seat rival = t == p.a ? p.b : p.a;
        boolean won = (p.state == 1) == (t == p.a);
        if (t.session != null) {
            t.session.send(406, map("result", 0, "info", "", "data", map("state", won ? 1 : 2,
                    "rivalScore", Math.max(0, t == p.a ? p.bScore : p.aScore), "rivalId", rival.user.id,
                    "rivalIcon", rival.user.icon, "rivalNickname", rival.user.nickname, "round", p.round)));
        }
    }

    /** The champion takes the fees paid (408) and hears his new balances (409). */
    private void award(Match m, Seat champion) {
        m.finished = true;
        m.champion = champion.user;
        pay(champion.user, m.pool);
        if (champion.session != null) {
            champion.session.send(408, map("result", 0, "info", "", "data", map("pkGift", feeType == 2 ? m.pool : 0,
                    "userId", champion.user.id, "gold", feeType == 0 ? m.pool : 0, "giftVoucher", feeType == 1 ? m.pool : 0)));
            champion.session.send(409, map("result", 0, "info", "", "data", fortune(champion.user)));
        }
    }

    /** A player who leaves the match loses his running pair. */
    private void giveUp(Match m, Seat t) {
        t.gone = true;
        Pair p = current(m, t);
        if (p != null && p.state == 0) {
            decide(m, p, p.a == t ? p.b : p.a);
        }
    }

    /** 202 {loginId, loginPwd}: the player's seat takes this connection; 412 tells the pairs so far. */
    private void reconnect(PkServer.Session s, Map<String, Object> b) {
        Account a = server.check(str(b, "loginId"), str(b, "loginPwd"));
        if (a == null) {
            s.send(202, answer(1, "重连失败，请重新登录"));
            return;
        }
        s.user = a;
        s.signedUp = true;
        s.verified = true;
        s.send(202, answer(0, "重连成功"));
        Seat t = seat(a);
        if (t != null) {
            t.session = s;
            List<Object> pairs = new ArrayList<Object>();
            for (Pair p : match(t).pairs) {
                pairs.add(map("round", p.round, "state", p.state, "userAId", p.a.user.id, "userBId", p.b.user.id));
            }
            s.send(412, map("result", 0, "info", "", "data", pairs));
        }
    }

    /** The user's seat in a match not finished (the latest), or null. */
    private Seat seat(Account a) {
        for (int k = matches.size() - 1; k >= 0; k--) {
            if (!matches.get(k).finished) {
                for (Seat t : matches.get(k).seats) {
                    if (t.user == a) {
                        return t;
                    }
                }
            }
        }
        return null;
    }

    private Match match(Seat t) {
        for (Match m : matches) {
            if (m.seats.contains(t)) {
                return m;
            }
        }
        return null;
    }

    /** The seat's latest pair. */
    private static Pair current(Match m, Seat t) {
        for (int k = m.pairs.size() - 1; k >= 0; k--) {
            Pair p = m.pairs.get(k);
            if (p.a == t || p.b == t) {
                return p;
            }
        }
        return null;
    }

    private static Map<String, Object> fortune(Account a) {
        return map("pkGift", a.pkGift, "gold", a.gold, "giftVoucher", a.giftVoucher, "userId", a.id);
    }

    private static void tellAll(Match m, int cmd, Map<String, Object> msg) {
        for (Seat t : m.seats) {
            if (t.session != null) {
                t.session.send(cmd, msg);
            }
        }
    }

    @Override
    public void left(PkServer.Session s) {
        if (!knockout) {
            return;
        }
        if (waiting.remove(s)) {
            Map<String, Object> m = map("result", 0, "info", "", "userId", s.user.id);
            for (PkServer.Session w : waiting) {
                w.send(410, m);
            }
            return;
        }
        Seat t = s.user == null ? null : seat(s.user);
        if (t != null && t.session == s) {
            t.session = null;
            Match m = match(t);
            if (m.started) {
                giveUp(m, t);
            } else {
                t.gone = true;
                beginWhenPaid(m);
            }
        }
    }

    /** A ready table starts after READY_SECONDS without the players who did not pay. */
    @Override
    public void tick(long now) {
        for (Match m : new ArrayList<Match>(matches)) {
            if (!m.started && now - m.readyTime >= READY_SECONDS) {
                begin(m);
            }
        }
    }
}
