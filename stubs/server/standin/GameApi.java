// Part of the stand-in for the app's game API server (see ApiServer): playing games, rankings,
// search, PKs and the task hall. Holds each player's best score per game (the PK socket stand-in
// records its scores here too), the one store of PKs (Pk, with their challenges: the PK socket
// stand-in adds and settles them, these endpoints list them), and the task levels each player has
// claimed. Answers follow GetGameTops, GetGameHottest, GameSearchLenovo, GetmyPk, GetPkDetail,
// GetFinishPk, GetFriendPk, GetintoPKLogBuch, GetTasks and GetTaskAward. Zip games get a small
// zip under source + zipUrl; H5 games a packet page.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class GameApi {
    /** The plain game that is a zip game (the other plain games are H5 games). */
    static final int ZIP_GAME = 203;
    static final int TOPS_PAGE = 10, PK_PAGE = 10;
    /** An open PK lasts this long unless a challenger wins it first. */
    static final long PK_LIFETIME = 86400;
    /** A challenger's state as GetPkDetail.pkState gives it and MyPkActivity shows it (the sponsor's view). */
    public static final int WAITING = 0, PLAYING = 1, WON = 2, LOST = 3, REFUSED = 4, DRAW = 5, MISSED = 6;
    /** Task chains: type (0 games played, 1 gold held, 2 giftVoucher, 3 pkGift, 4 PK wins) and title. */
    static final int[] TASK_TYPES = {0, 4, 1};
    static final String[] TASK_TITLES = {"游戏达人", "PK高手", "K币富翁"};
    static final String[] TASK_UNITS = {"玩过%d款游戏", "持有%d K币", "持有%d K钻", "持有%d礼券", "PK赢%d场"};
    /** Per chain, per level: target, gold, giftVoucher, pkGift. */
    static final int[][][] TASK_LEVELS = {
        {{1, 100, 0, 0}, {3, 200, 0, 0}, {5, 300, 5, 0}},
        {{1, 200, 0, 0}, {5, 0, 10, 0}, {10, 0, 0, 20}},
        {{10000, 0, 0, 10}}};

    private final ApiServer s;
    private final long start;
    /** Best score per game and user, and the best rank each user has held. */
    private final Map<Integer, Map<Integer, Long>> best = new HashMap<Integer, Map<Integer, Long>>();
    private final Map<Integer, Map<Integer, Integer>> bestRank = new HashMap<Integer, Map<Integer, Integer>>();
    final List<Pk> pks = new ArrayList<Pk>();
    private long nextPkId = 1001, nextChallengeId = 1;
    /** Task levels claimed per user, one count per chain. */
    private final Map<Integer, int[]> claimed = new HashMap<Integer, int[]>();

    GameApi(ApiServer s) {
        this.s = s;
        start = s.now();
        for (Map<String, Object> g : s.playApi.games) {
            int id = (Integer) g.get("id");
            g.put("gameVideo", "video/game" + id + ".mp4");
            if (g.get("packet") == null || id == ZIP_GAME) {
                g.put("packet", "");
                s.putFile((String) g.get("zipUrl"), zip(id, (String) g.get("title")));
            }
        }
        Account demo = s.account(ApiServer.DEMO_LOGIN_ID), rival = s.account("10002");
        score(rival, 101, 4200);
        score(demo, 101, 3500);
        score(rival, 102, 5600);
        score(rival, 201, 800);
        long now = s.now();
        // The demo's open PK, beaten once; the rival's friend PK waiting for the demo; the demo's
        // old friend PK, lost; one open PK of the rival in each playable PK game's pool.
        Pk open = seedPk(demo, 101, Pk.UNIVERSAL, 200, 3500, now - 3600);
        seedChallenge(open, rival, 2800, now - 1500);
        seedChallenge(seedPk(rival, 102, Pk.FRIEND, 100, 4200, now - 7200), demo, -1, 0);
        Pk old = seedPk(demo, 101, Pk.FRIEND, 300, 2600, now - 3 * 86400);
        seedChallenge(old, rival, 3100, old.createTime + 900);
        old.state = Pk.FINISHED;
        long seedScore = 1000;
        for (Map<String, Object> g : s.playApi.games) {
            if (PlayApi.num(g, "filter") == 1 && PlayApi.num(g, "notStart") == 0) {
                rival.gold -= 100;
                seedPk(rival, (Integer) g.get("id"), Pk.UNIVERSAL, 100, seedScore, now);
                seedScore += 1000;
            }
        }
        s.on("gameHottest", true, this::hottest);
        s.on("gameSearchAssociate", true, this::associate);
        s.on("getGameTops", true, this::tops);
        s.on("playGame", true, this::play);
        s.on("submitExerciseScore", true, this::submitScore);
        s.on("getMyPk", true, this::myPk);
        s.on("getPkDetail", true, this::pkDetail);
        s.on("getFinishPk", true, this::finishPk);
        s.on("getFriendPk", true, this::friendPk);
        s.on("intoPkLogbuch", true, this::pkLog);
        s.on("getTasks", true, this::tasks);
        s.on("getTaskAward", true, this::taskAward);
    }

    /** A zip of one game's script, as the zip games are served until a test puts its own. */
    private static byte[] zip(int id, String title) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            ZipOutputStream z = new ZipOutputStream(b);
            ZipEntry e = new ZipEntry("main.js");
            e.setTime(0);
            z.putNextEntry(e);
            z.write(("// " + title + " (" + id + ")\ncc.game.run();\n").getBytes("UTF-8"));
            z.close();
            return b.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- state for tests and the PK socket stand-in (each locks the server) ----

    /** Records a score: the user's best for the game is kept, and the best rank held. */
    public void score(Account a, int gameId, long score) {
        synchronized (s) {
            Map<Integer, Long> scores = best.computeIfAbsent(gameId, k -> new HashMap<Integer, Long>());
            scores.merge(a.id, score, Math::max);
            bestRank.computeIfAbsent(gameId, k -> new HashMap<Integer, Integer>()).merge(a.id, rank(gameId, a.id), Math::min);
        }
    }

    /** The user's best score in the game (0 if none). */
    public long bestScore(int gameId, int userId) {
        synchronized (s) {
            Long b = best.containsKey(gameId) ? best.get(gameId).get(userId) : null;
            return b == null ? 0 : b;
        }
    }

    /** The user's rank (from 1) by best score in the game, or -1 without a score. */
    public int rank(int gameId, int userId) {
        synchronized (s) {
            List<Integer> order = ranking(gameId);
            int k = order.indexOf(userId);
            return k < 0 ? -1 : k + 1;
        }
    }

    /** A new PK of sponsor (CREATED, its stake already taken), open for PK_LIFETIME seconds. */
    Pk newPk(int gameId, int type, Account sponsor, long stake) {
        long now = s.now();
        Pk p = new Pk(nextPkId++, gameId, type, sponsor, stake, now, now + PK_LIFETIME);
        pks.add(p);
        return p;
    }

    Pk.Challenge newChallenge(Pk pk, Account player, int state) {
        Pk.Challenge c = new Pk.Challenge(nextChallengeId++, player, state, s.now());
        pk.challenges.add(c);
        return c;
    }

    public List<Pk> pks() {
        synchronized (s) {
            return new ArrayList<Pk>(pks);
        }
    }

    public Pk pk(long id) {
        synchronized (s) {
            for (Pk p : pks) {
                if (p.id == id) {
                    return p;
                }
            }
            return null;
        }
    }

    /** An open PK of sponsor with his score in, sent at createTime. */
    private Pk seedPk(Account sponsor, int gameId, int type, long stake, long score, long createTime) {
        Pk p = new Pk(nextPkId++, gameId, type, sponsor, stake, createTime, createTime + PK_LIFETIME);
        p.score = score;
        p.state = Pk.OPEN;
        pks.add(p);
        return p;
    }

    /** A friend invited (score < 0) or a challenge played to its end at finishTime. */
    private void seedChallenge(Pk p, Account player, long score, long finishTime) {
        Pk.Challenge c = newChallenge(p, player, score < 0 ? Pk.Challenge.INVITED : Pk.Challenge.DONE);
        if (score >= 0) {
            c.score = score;
            c.finishTime = finishTime;
            c.result = score > p.score ? Pk.Challenge.WON : score < p.score ? Pk.Challenge.LOST : Pk.Challenge.DRAW;
            p.winCount += c.result == Pk.Challenge.WON ? 1 : 0;
            p.loseCount += c.result == Pk.Challenge.LOST ? 1 : 0;
            p.drawCount += c.result == Pk.Challenge.DRAW ? 1 : 0;
        }
    }

    // ---- games ----

    /** User ids with a score in the game, best first (ties: lower id first). */
    private List<Integer> ranking(int gameId) {
        Map<Integer, Long> scores = best.getOrDefault(gameId, new HashMap<Integer, Long>());
        List<Integer> order = new ArrayList<Integer>(scores.keySet());
        order.sort(Comparator.comparing((Integer u) -> -scores.get(u)).thenComparing(u -> u));
        return order;
    }

    /** Every game by download count, most first. */
    private Map<String, Object> hottest(ApiServer.Call c) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(s.playApi.games);
        list.sort(Comparator.comparingLong((Map<String, Object> g) -> -PlayApi.num(g, "download")));
        Map<String, Object> m = c.ok();
        m.put("data", list);
        return m;
    }

    /** The titles of the games whose title or English title holds the key; none for an empty key. */
    private Map<String, Object> associate(ApiServer.Call c) {
        String key = c.str("key").trim().toLowerCase();
        List<String> words = new ArrayList<String>();
        for (Map<String, Object> g : s.playApi.games) {
            if (!key.isEmpty() && (((String) g.get("title")).toLowerCase().contains(key)
                    || ((String) g.get("titleEn")).toLowerCase().contains(key))) {
                words.add((String) g.get("title"));
            }
        }
        Map<String, Object> m = c.ok();
        m.put("data", words);
        return m;
    }

    /** A page of the game's ranking; map: the caller's best rank held, best score and rank now (-1: none). */
    private Map<String, Object> tops(ApiServer.Call c) {
        int gameId = (int) c.num("gameId");
        if (s.playApi.game(gameId) == null) {
            return c.refuse("游戏不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int u : ranking(gameId)) {
            Account a = s.account(u);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("icon", a.icon);
            r.put("nickname", a.nickname);
            r.put("score", bestScore(gameId, u));
            r.put("userId", u);
            rows.add(r);
        }
        int now = rank(gameId, c.user.id);
        Integer held = bestRank.containsKey(gameId) ? bestRank.get(gameId).get(c.user.id) : null;
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("bestTop", now < 0 ? 0 : held == null ? now : Math.min(held, now));
        map.put("maxScore", bestScore(gameId, c.user.id));
        map.put("useTop", now);
        Map<String, Object> d = PlayApi.page(rows, c.num("pageNo"), TOPS_PAGE);
        d.remove("totalCount");
        d.remove("totalPageCount");
        d.put("map", map);
        Map<String, Object> m = c.ok();
        m.put("data", d);
        return m;
    }

    /** formData = game id: counts a download and puts the game last in the caller's recently played. */
    private Map<String, Object> play(ApiServer.Call c) {
        Map<String, Object> g = s.playApi.game(c.bare());
        if (g == null) {
            return c.refuse("游戏不存在");
        }
        g.put("download", (Integer) g.get("download") + 1);
        c.user.played.remove(g.get("id"));
        c.user.played.add((Integer) g.get("id"));
        return c.ok();
    }

    private Map<String, Object> submitScore(ApiServer.Call c) {
        int gameId = (int) c.num("gameId");
        long score = c.num("score");
        if (s.playApi.game(gameId) == null) {
            return c.refuse("游戏不存在");
        }
        if (score < 0) {
            return c.refuse("成绩无效");
        }
        score(c.user, gameId, score);
        Map<String, Object> m = c.ok();
        m.put("description", "成绩已提交");
        return m;
    }

    // ---- PKs ----

    private boolean ended(Pk p) {
        return p.state == Pk.FINISHED || s.now() >= p.endTime;
    }

    /** A challenge as the sponsor sees it (WAITING..MISSED): a friend who never answered an ended PK missed it. */
    private int state(Pk p, Pk.Challenge c) {
        switch (c.state) {
        case Pk.Challenge.INVITED: return ended(p) ? MISSED : WAITING;
        case Pk.Challenge.ACCEPTED: return PLAYING;
        case Pk.Challenge.REFUSED: return REFUSED;
        default: return c.result == Pk.Challenge.WON ? LOST : c.result == Pk.Challenge.LOST ? WON
                : c.result == Pk.Challenge.DRAW ? DRAW : MISSED;
        }
    }

    /** formData = page: the PKs the caller sent (to all or to friends), newest first, with their counts. */
    private Map<String, Object> myPk(ApiServer.Call c) {
        long now = s.now();
        List<Pk> mine = new ArrayList<Pk>();
        for (Pk p : pks) {
            if (p.sponsor == c.user && p.type != Pk.FAST) {
                mine.add(p);
            }
        }
        mine.sort(Comparator.comparingLong((Pk p) -> -p.createTime).thenComparingLong(p -> -p.id));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Pk p : mine) {
            Map<String, Object> g = s.playApi.game(p.gameId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", p.id);
            r.put("sponsorId", p.sponsor.id);
            r.put("declaration", Pk.declaration(p.sponsor));
            r.put("loseCount", p.loseCount);
            r.put("winGold", (p.loseCount - p.winCount) * p.stake);
            r.put("pkScore", Math.max(0, p.score));
            r.put("playerCount", p.challenges.size());
            r.put("gameName", g.get("title"));
            r.put("icon", g.get("ico"));
            r.put("winCount", p.winCount);
            r.put("pkGold", p.stake);
            r.put("rejectCount", p.rejectCount);
            r.put("createTime", p.createTime);
            r.put("pkState", ended(p) ? Pk.FINISHED : p.state);
            r.put("pkCount", g.get("pkPlayCount"));
            r.put("gameId", p.gameId);
            r.put("pkType", p.type);
            r.put("liftTime", Math.max(0, p.endTime - now));
            r.put("endTime", p.endTime);
            r.put("drawCount", p.drawCount);
            r.put("nickname", c.user.nickname);
            rows.add(r);
        }
        Map<String, Object> m = c.ok();
        m.put("data", PlayApi.page(rows, c.bare(), PK_PAGE));
        return m;
    }

    /** formData = PK id: its challengers with their scores and states. */
    private Map<String, Object> pkDetail(ApiServer.Call c) {
        Pk p = pk(c.bare());
        if (p == null) {
            return c.refuse("PK不存在");
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Pk.Challenge ch : p.challenges) {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", ch.id);
            r.put("pkId", p.id);
            r.put("gameName", s.playApi.game(p.gameId).get("title"));
            r.put("pkScore", Math.max(0, ch.score));
            r.put("gold", p.stake);
            r.put("pkState", state(p, ch));
            r.put("recipientId", ch.player.id);
            r.put("nickname", ch.player.nickname);
            r.put("icon", ch.player.icon);
            r.put("createTime", ch.createTime);
            r.put("endTime", ch.finishTime);
            rows.add(r);
        }
        Map<String, Object> m = c.ok();
        m.put("data", rows);
        return m;
    }

    /**
     * formData = page: the caller's decided plays (on PKs sent, taken on or matched), latest first;
     * state 1 won, 2 lost, 3 draw, from the caller's side.
     */
    private Map<String, Object> finishPk(ApiServer.Call c) {
        List<Object[]> done = new ArrayList<Object[]>();
        for (Pk p : pks) {
            for (Pk.Challenge ch : p.challenges) {
                if (ch.state == Pk.Challenge.DONE && ch.result != 0
                        && (ch.player == c.user || (p.sponsor == c.user && p.type != Pk.FAST))) {
                    done.add(new Object[] {p, ch});
                }
            }
        }
        done.sort(Comparator.comparingLong(e -> -((Pk.Challenge) e[1]).finishTime));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object[] e : done) {
            Pk p = (Pk) e[0];
            Pk.Challenge ch = (Pk.Challenge) e[1];
            boolean mine = ch.player == c.user;
            Pk.Challenge other = p.type == Pk.FAST ? p.challenges.get(p.challenges.get(0) == ch ? 1 : 0) : null;
            Account friend = !mine ? ch.player : other != null ? other.player : p.sponsor;
            long myScore = mine ? ch.score : p.score, theirs = !mine ? ch.score : other != null ? other.score : p.score;
            int result = ch.result == Pk.Challenge.DRAW ? 3 : (ch.result == Pk.Challenge.WON) == mine ? 1 : 2;
            Map<String, Object> g = s.playApi.game(p.gameId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("endTime", ch.finishTime);
            r.put("friendId", friend.id);
            r.put("gameId", p.gameId);
            r.put("icon", g.get("ico"));
            r.put("id", ch.id);
            r.put("info", result == 3 ? "平局" : (result == 1 ? "赢得" : "输掉") + p.stake + "K币");
            r.put("msg", (other != null ? "与" + friend.nickname + "的快速PK" : mine ? friend.nickname + "向你发起的PK"
                    : "你向" + friend.nickname + "发起的PK") + "：" + Math.max(0, myScore) + " 比 " + Math.max(0, theirs));
            r.put("pkId", p.id);
            r.put("state", result);
            r.put("title", g.get("title"));
            r.put("userId", c.user.id);
            rows.add(r);
        }
        Map<String, Object> m = c.ok();
        m.put("data", PlayApi.page(rows, c.bare(), PK_PAGE));
        return m;
    }

    /** The friend PKs sent to the caller once their sponsor's score is in, with the PK server of their game. */
    private Map<String, Object> friendPk(ApiServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Pk p : pks) {
            Pk.Challenge ch = p.challenge(c.user);
            if (p.type != Pk.FRIEND || p.state == Pk.CREATED || ch == null) {
                continue;
            }
            Map<String, Object> g = s.playApi.game(p.gameId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("createTime", p.createTime);
            r.put("endTime", p.endTime);
            r.put("gameId", p.gameId);
            r.put("gameName", g.get("title"));
            r.put("gold", p.stake);
            r.put("icon", g.get("ico"));
            r.put("id", ch.id);
            r.put("nickname", p.sponsor.nickname);
            r.put("pkId", p.id);
            r.put("pkScore", p.score);
            r.put("pkServerIp", g.get("pkServerIp"));
            r.put("pkServerPort", g.get("pkServerPort"));
            r.put("pkState", state(p, ch));
            r.put("recipientId", ch.player.id);
            r.put("userIcon", p.sponsor.icon);
            rows.add(r);
        }
        Map<String, Object> m = c.ok();
        m.put("data", rows);
        return m;
    }

    /** data = the caller's win rate, e.g. "75%" (win and lose ride along with the balances). */
    private Map<String, Object> pkLog(ApiServer.Call c) {
        Account u = c.user;
        int played = u.win + u.lose + u.draw;
        Map<String, Object> m = c.ok();
        m.put("data", (played == 0 ? 0 : u.win * 100 / played) + "%");
        return m;
    }

    // ---- tasks ----

    private long progress(Account u, int type) {
        switch (type) {
        case 0: return u.played.stream().distinct().count();
        case 1: return u.gold;
        case 2: return u.giftVoucher;
        case 3: return u.pkGift;
        default: return u.win;
        }
    }

    /** The caller's current level of a chain (GetTasks.DATA); past the last level, the last one claimed (state 2). */
    private Map<String, Object> task(Account u, int chain) {
        int done = claimed.computeIfAbsent(u.id, k -> new int[TASK_LEVELS.length])[chain];
        int[][] levels = TASK_LEVELS[chain];
        int level = Math.min(done, levels.length - 1);
        int[] l = levels[level];
        int type = TASK_TYPES[chain];
        long have = progress(u, type);
        Map<String, Object> t = new LinkedHashMap<String, Object>();
        t.put("id", (chain + 1) * 100 + level + 1);
        t.put("content", String.format(TASK_UNITS[type], l[0]));
        t.put("taskId", chain + 1);
        t.put("initId", level + 1);
        t.put("reachNum", (int) Math.min(have, l[0]));
        t.put("state", done == levels.length ? 2 : have >= l[0] ? 1 : 0);
        t.put("taskType", type);
        t.put("reachCount", l[0]);
        t.put("nextId", level + 1 < levels.length ? (chain + 1) * 100 + level + 2 : 0);
        t.put("title", TASK_TITLES[chain]);
        t.put("createTime", start);
        t.put("userId", u.id);
        t.put("gold", String.valueOf(l[1]));
        t.put("giftVoucher", String.valueOf(l[2]));
        t.put("pkGift", String.valueOf(l[3]));
        return t;
    }

    private Map<String, Object> tasks(ApiServer.Call c) {
        List<Object> list = new ArrayList<Object>();
        for (int k = 0; k < TASK_LEVELS.length; k++) {
            list.add(task(c.user, k));
        }
        Map<String, Object> m = c.ok();
        m.put("data", list);
        return m;
    }

    /** formData = task id: pays a reached level's award once; data = the chain's next level (or the last, claimed). */
    private Map<String, Object> taskAward(ApiServer.Call c) {
        long id = c.bare();
        int chain = (int) (id / 100) - 1;
        if (chain < 0 || chain >= TASK_LEVELS.length) {
            return c.refuse("任务不存在");
        }
        Map<String, Object> t = task(c.user, chain);
        if (((Integer) t.get("id")).longValue() != id || (Integer) t.get("state") == 2) {
            return c.refuse("奖励已领取或任务不存在");
        }
        if ((Integer) t.get("state") != 1) {
            return c.refuse("任务尚未完成");
        }
        int[] l = TASK_LEVELS[chain][(Integer) t.get("initId") - 1];
        Account u = c.user;
        u.gold += l[1];
        u.giftVoucher += l[2];
        u.pkGift += l[3];
        claimed.get(u.id)[chain]++;
        Map<String, Object> m = c.ok();
        m.put("description", "领取成功");
        m.put("addGold", (long) l[1]);
        m.put("addGiftVoucher", (long) l[2]);
        m.put("addPkGift", (long) l[3]);
        m.put("data", task(u, chain));
        return m;
    }
}
