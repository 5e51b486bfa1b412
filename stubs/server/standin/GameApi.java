// Part of the stand-in for the app's game API server (see ApiServer): playing games, rankings,
// search, PKs and the task hall. Holds each player's best score per game, the PKs with their
// challenges (the PK socket stand-in adds and settles them through addPk/challenge), and the
// task levels each player has claimed. Answers follow GetGameTops, GetGameHottest,
// GameSearchLenovo, GetmyPk, GetPkDetail, GetFinishPk, GetFriendPk, GetintoPKLogBuch, GetTasks
// and GetTaskAward. Zip games get a small zip under source + zipUrl; H5 games a packet page.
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
    /** Challenge states as MyPkActivity shows them (the sponsor's view). */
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

    /** A PK a player sent: to all (pkType 0) or to friends (1), with the challenges taken on it. */
    public static final class Pk {
        public final int id, gameId, sponsorId, pkType;
        public final long pkGold, createTime;
        public long endTime;
        public int pkScore;
        public String declaration = "";
        public final List<Challenge> challenges = new ArrayList<Challenge>();

        Pk(int id, int gameId, int sponsorId, int pkType, long pkGold, int pkScore, long createTime, long endTime) {
            this.id = id;
            this.gameId = gameId;
            this.sponsorId = sponsorId;
            this.pkType = pkType;
            this.pkGold = pkGold;
            this.pkScore = pkScore;
            this.createTime = createTime;
            this.endTime = endTime;
        }
    }

    /** One challenger of a PK; pkState is one of WAITING..MISSED. */
    public static final class Challenge {
        public final int id, recipientId;
        public int pkScore, pkState;
        public long createTime, endTime;

        Challenge(int id, int recipientId, long createTime) {
            this.id = id;
            this.recipientId = recipientId;
            this.createTime = createTime;
        }
    }

    private final ApiServer s;
    private final long start;
    /** Best score per game and user, and the best rank each user has held. */
    private final Map<Integer, Map<Integer, Long>> best = new HashMap<Integer, Map<Integer, Long>>();
    private final Map<Integer, Map<Integer, Integer>> bestRank = new HashMap<Integer, Map<Integer, Integer>>();
    private final List<Pk> pks = new ArrayList<Pk>();
    private int challengeIds;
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
        Pk open = addPk(demo, 101, 0, 200, 3500, now - 3600, 86400);
        Challenge won = challenge(open, rival);
        settle(won, 2800);
        Pk sent = addPk(rival, 102, 1, 100, 4200, now - 7200, 86400);
        challenge(sent, demo);
        Pk old = addPk(demo, 101, 1, 300, 2600, now - 3 * 86400, 86400);
        Challenge lost = challenge(old, rival);
        settle(lost, 3100);
        won.createTime = now - 1800;
        won.endTime = now - 1500;
        lost.createTime = old.createTime + 600;
        lost.endTime = old.createTime + 900;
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

    /** A new PK of sponsor, running lifeSeconds from createTime. */
    public Pk addPk(Account sponsor, int gameId, int pkType, long pkGold, int pkScore, long createTime, long lifeSeconds) {
        synchronized (s) {
            Pk p = new Pk(pks.size() + 1, gameId, sponsor.id, pkType, pkGold, pkScore, createTime, createTime + lifeSeconds);
            pks.add(p);
            return p;
        }
    }

    /** A new challenge of recipient on the PK, WAITING (a friend PK's invitation, or one taken). */
    public Challenge challenge(Pk pk, Account recipient) {
        synchronized (s) {
            Challenge c = new Challenge(++challengeIds, recipient.id, s.now());
            pk.challenges.add(c);
            return c;
        }
    }

    /** Ends a challenge with the challenger's score: the higher score wins (states as the sponsor sees them). */
    public void settle(Challenge c, int score) {
        synchronized (s) {
            Pk pk = pkOf(c);
            c.pkScore = score;
            c.pkState = pk.pkScore > score ? WON : pk.pkScore < score ? LOST : DRAW;
            c.endTime = s.now();
        }
    }

    public List<Pk> pks() {
        synchronized (s) {
            return new ArrayList<Pk>(pks);
        }
    }

    public Pk pk(long id) {
        synchronized (s) {
            return id > 0 && id <= pks.size() ? pks.get((int) id - 1) : null;
        }
    }

    private Pk pkOf(Challenge c) {
        for (Pk p : pks) {
            if (p.challenges.contains(c)) {
                return p;
            }
        }
        return null;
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
        return c.ok();
    }

    // ---- PKs ----

    /** A challenge's state now: a WAITING one on an ended PK was MISSED. */
    private int state(Pk p, Challenge ch) {
        return ch.pkState == WAITING && s.now() >= p.endTime ? MISSED : ch.pkState;
    }

    /** formData = page: the PKs the caller sent, newest first, with their challengers' results. */
    private Map<String, Object> myPk(ApiServer.Call c) {
        long now = s.now();
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int k = pks.size() - 1; k >= 0; k--) {
            Pk p = pks.get(k);
            if (p.sponsorId != c.user.id) {
                continue;
            }
            int[] count = new int[7];
            for (Challenge ch : p.challenges) {
                count[state(p, ch)]++;
            }
            Map<String, Object> g = s.playApi.game(p.gameId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", p.id);
            r.put("sponsorId", p.sponsorId);
            r.put("declaration", p.declaration);
            r.put("loseCount", count[LOST]);
            r.put("winGold", (count[WON] - count[LOST]) * p.pkGold);
            r.put("pkScore", p.pkScore);
            r.put("playerCount", p.challenges.size());
            r.put("gameName", g.get("title"));
            r.put("icon", g.get("ico"));
            r.put("winCount", count[WON]);
            r.put("pkGold", p.pkGold);
            r.put("rejectCount", count[REFUSED]);
            r.put("createTime", p.createTime);
            r.put("pkState", now >= p.endTime ? 3 : p.challenges.isEmpty() ? 0 : 1);
            r.put("pkCount", p.challenges.size());
            r.put("gameId", p.gameId);
            r.put("pkType", p.pkType);
            r.put("liftTime", Math.max(0, p.endTime - now));
            r.put("endTime", p.endTime);
            r.put("drawCount", count[DRAW]);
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
        for (Challenge ch : p.challenges) {
            Account a = s.account(ch.recipientId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("id", ch.id);
            r.put("pkId", p.id);
            r.put("gameName", s.playApi.game(p.gameId).get("title"));
            r.put("pkScore", ch.pkScore);
            r.put("gold", p.pkGold);
            r.put("pkState", state(p, ch));
            r.put("recipientId", ch.recipientId);
            r.put("nickname", a.nickname);
            r.put("icon", a.icon);
            r.put("createTime", ch.createTime);
            r.put("endTime", ch.endTime);
            rows.add(r);
        }
        Map<String, Object> m = c.ok();
        m.put("data", rows);
        return m;
    }

    /** formData = page: the caller's decided challenges (sent or taken), latest first; state 1 won, 2 lost, 3 draw. */
    private Map<String, Object> finishPk(ApiServer.Call c) {
        List<Object[]> done = new ArrayList<Object[]>();
        for (Pk p : pks) {
            for (Challenge ch : p.challenges) {
                if ((ch.pkState == WON || ch.pkState == LOST || ch.pkState == DRAW)
                        && (p.sponsorId == c.user.id || ch.recipientId == c.user.id)) {
                    done.add(new Object[] {p, ch});
                }
            }
        }
        done.sort(Comparator.comparingLong(e -> -((Challenge) e[1]).endTime));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object[] e : done) {
            Pk p = (Pk) e[0];
            Challenge ch = (Challenge) e[1];
            boolean sponsor = p.sponsorId == c.user.id;
            int friend = sponsor ? ch.recipientId : p.sponsorId;
            int result = ch.pkState == DRAW ? 3 : (ch.pkState == WON) == sponsor ? 1 : 2;
            Map<String, Object> g = s.playApi.game(p.gameId);
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("endTime", ch.endTime);
            r.put("friendId", friend);
            r.put("gameId", p.gameId);
            r.put("icon", g.get("ico"));
            r.put("id", ch.id);
            r.put("info", result == 3 ? "平局" : (result == 1 ? "赢得" : "输掉") + p.pkGold + "K币");
            String other = s.account(friend).nickname;
            r.put("msg", (sponsor ? "你向" + other + "发起的PK" : other + "向你发起的PK") + "："
                    + (sponsor ? p.pkScore : ch.pkScore) + " 比 " + (sponsor ? ch.pkScore : p.pkScore));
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

    /** The friend PKs sent to the caller, with the PK server of their game. */
    private Map<String, Object> friendPk(ApiServer.Call c) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Pk p : pks) {
            for (Challenge ch : p.challenges) {
                if (p.pkType != 1 || ch.recipientId != c.user.id) {
                    continue;
                }
                Map<String, Object> g = s.playApi.game(p.gameId);
                Account sponsor = s.account(p.sponsorId);
                Map<String, Object> r = new LinkedHashMap<String, Object>();
                r.put("createTime", p.createTime);
                r.put("endTime", p.endTime);
                r.put("gameId", p.gameId);
                r.put("gameName", g.get("title"));
                r.put("gold", p.pkGold);
                r.put("icon", g.get("ico"));
                r.put("id", ch.id);
                r.put("nickname", sponsor.nickname);
                r.put("pkId", (long) p.id);
                r.put("pkScore", p.pkScore);
                r.put("pkServerIp", g.get("pkServerIp"));
                r.put("pkServerPort", g.get("pkServerPort"));
                r.put("pkState", state(p, ch));
                r.put("recipientId", ch.recipientId);
                r.put("userIcon", sponsor.icon);
                rows.add(r);
            }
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
