// Part of the stand-in for the maker's PK game server (see PkServer): the port of one PK game, the
// game's PK pool. It answers login (100) and reconnect (202), then pushes the first page of the
// pool (101); sends PKs to all (102) or to friends (103), each stake off the sender's gold; takes
// on a PK or answers a friend's challenge (104); settles scores (105: the higher score takes the
// pool, both stakes, as PK winnings to claim); fast PK (106 match, 107 cancel, 108 begin); red
// packets (109 offer and open, 110/111 the prize); a PK sent with a score already played (112);
// the anti-cheat score (113). Changes of a pool PK are pushed to everyone on the port (200).
// Each friend a 103 invites gets the PK card in chat (Prosody.sendPkInvitation) once the sender's
// score opens the PK (105).
package standin;

import static standin.PkServer.answer;
import static standin.PkServer.map;
import static standin.PkServer.num;
import static standin.PkServer.str;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class PkHall implements PkServer.Place {
    /** PKs per page of the pool. */
    static final int PAGE = 10;
    /** Gold in a lucky red packet; a face red packet holds 0 to FACE_GOLD. */
    static final int LUCKY_GOLD = 50, FACE_GOLD = 100;

    private final PkServer server;
    private final ApiServer api;
    final int gameId;
    int port;
    private final List<PkServer.Session> fastQueue = new ArrayList<PkServer.Session>();
    private final Random random = new Random();

    PkHall(PkServer server, int gameId) {
        this.server = server;
        this.api = server.api;
        this.gameId = gameId;
    }

    Map<String, Object> game() {
        return api.game(gameId);
    }

    private long gameNum(String key) {
        return num(game(), key);
    }

    @Override
    public void handle(PkServer.Session s, int cmd, Map<String, Object> b) {
        if (cmd == 100 || cmd == 202) {
            // The screen asks for later pages only; the first comes with the login.
            if (server.login(s, cmd, b, gameId) != null) {
                list(s, 1);
            }
            return;
        }
        if (s.user == null) {
            s.send(cmd, answer(1, "请先登录"));
            return;
        }
        switch (cmd) {
        case 101:
            list(s, (int) num(b, "pagenum"));
            break;
        case 102:
            universal(s, num(b, "pkgold"));
            break;
        case 103:
            friend(s, num(b, "pkgold"), str(b, "friends"));
            break;
        case 104:
            handlePk(s, num(b, "pkid"), (int) num(b, "pkstate"));
            break;
        case 105:
            score(s, b);
            break;
        case 106:
            fast(s);
            break;
        case 107:
            s.fastWaiting = false;
            fastQueue.remove(s);
            break;
        case 108:
            begin(s, num(b, "pkid"));
            break;
        case 109:
            openRedPacket(s, num(b, "oper"));
            break;
        case 112:
            usingCurrentScore(s, b);
            break;
        case 113:
            if (!PkServer.scoreValid(b)) {
                s.send(113, answer(1, "检测到分数异常"));
            }
            break;
        default:
            break;
        }
    }

    /** The open and running PKs of the pool, newest first; an empty page answers the last full page's number. */
    private void list(PkServer.Session s, int page) {
        List<Pk> pool = new ArrayList<Pk>();
        for (int k = api.gameApi.pks.size() - 1; k >= 0; k--) {
            Pk p = api.gameApi.pks.get(k);
            if (p.gameId == gameId && p.type == Pk.UNIVERSAL && (p.state == Pk.OPEN || p.state == Pk.PLAYING)) {
                pool.add(p);
            }
        }
        int n = Math.max(1, page);
        List<Object> items = new ArrayList<Object>();
        for (int k = (n - 1) * PAGE; k < Math.min(pool.size(), n * PAGE); k++) {
            items.add(info(pool.get(k)));
        }
        s.send(101, map("result", 0, "info", map("pagenum", items.isEmpty() && n > 1 ? n - 1 : n, "pkinfo", items)));
    }

    /** PKINFO of a pool PK. */
    private Map<String, Object> info(Pk p) {
        return info(p, p.sponsor, p.score, p.loseCount, p.endTime);
    }

    /** PKINFO: the PK as the player facing who sees it. */
    private Map<String, Object> info(Pk p, Account who, long score, long loseCount, long until) {
        return map("pkid", p.id, "pkType", p.type, "userid", who.id, "nickname", who.nickname, "icon", who.icon,
                "declaration", Pk.declaration(who), "pkgold", p.stake,
                "pkScore", Math.max(0, score), "pkcount", gameNum("pkPlayCount"), "losecount", loseCount,
                "pkstate", p.state, "time", Math.max(0, until - api.now()));
    }

    /** Why a stake of gold each, total in all, is refused, or null. */
    private String stakeRefused(Account a, long gold, long total) {
        if (gold < gameNum("minGold")) {
            return "您的PK赏金少于最低要求，无法进行开始PK!";
        }
        if (gold > gameNum("maxGold")) {
            return "PK赏金超过上限";
        }
        return total > a.gold ? "K币不足" : null;
    }

    /** 102 {userid, pkgold}: a PK for all; it joins the pool once the sender's score is in (105). */
    private void universal(PkServer.Session s, long gold) {
        String refused = stakeRefused(s.user, gold, gold);
        if (refused != null) {
            s.send(102, answer(1, refused));
            return;
        }
        s.user.gold -= gold;
        Pk p = api.gameApi.newPk(gameId, Pk.UNIVERSAL, s.user, gold);
        s.send(102, map("result", 0, "info", map("pkid", p.id)));
    }

    /** 103 {userid, pkgold, playercount, friends}: friends are comma-joined user ids; one stake per friend. */
    private void friend(PkServer.Session s, long gold, String friends) {
        List<Account> invited = new ArrayList<Account>();
        for (String f : friends.split(",")) {
            Account b = api.account(ApiServer.Call.toLong(f));
            if (b != null && b != s.user && !invited.contains(b)) {
                invited.add(b);
            }
        }
        if (invited.isEmpty()) {
            s.send(103, answer(1, "还未选择好友"));
            return;
        }
        String refused = stakeRefused(s.user, gold, gold * invited.size());
        if (refused != null) {
            s.send(103, answer(1, refused));
            return;
        }
        s.user.gold -= gold * invited.size();
        Pk p = api.gameApi.newPk(gameId, Pk.FRIEND, s.user, gold);
        for (Account b : invited) {
            api.gameApi.newChallenge(p, b, Pk.Challenge.INVITED);
        }
        s.send(103, map("result", 0, "info", map("pkid", p.id)));
    }

    /** 104 {userid, pkstate, pkid}: pkstate 1 takes on a pool PK or accepts a friend's; 4 refuses a friend's. */
    private void handlePk(PkServer.Session s, long pkid, int pkstate) {
        Account a = s.user;
        Pk p = find(pkid);
        if (p == null) {
            s.send(104, answer(1, "该PK不存在"));
            return;
        }
        if (p.type == Pk.FRIEND) {
            Pk.Challenge c = p.challenge(a);
            if (c == null || c.state != Pk.Challenge.INVITED) {
                s.send(104, answer(1, "该挑战已处理"));
            } else if (pkstate == 4) {
                c.state = Pk.Challenge.REFUSED;
                c.finishTime = api.now();
                p.rejectCount++;
                p.sponsor.gold += p.stake;
                closeIfAnswered(p);
                s.send(104, answer(0, "已拒绝" + p.sponsor.nickname + "的挑战"));
            } else if (pkstate != 1) {
                s.send(104, answer(1, "无效的操作"));
            } else if (p.state != Pk.OPEN) {
                s.send(104, answer(1, p.state == Pk.CREATED ? "对方还未完成游戏" : "该PK已结束"));
            } else if (a.gold < p.stake) {
                s.send(104, answer(1, "K币不足"));
            } else {
                a.gold -= p.stake;
                accept(c);
                s.send(104, answer(0, "接受挑战"));
            }
            return;
        }
        if (p.type != Pk.UNIVERSAL || pkstate != 1) {
            s.send(104, answer(1, "无效的操作"));
        } else if (p.state == Pk.PLAYING) {
            s.send(104, answer(1, "正在PK中，无法进行挑战！"));
        } else if (p.state != Pk.OPEN) {
            s.send(104, answer(1, "该PK已结束"));
        } else if (p.sponsor == a) {
            s.send(104, answer(1, "不能挑战自己发起的PK"));
        } else if (a.gold < p.stake) {
            s.send(104, answer(1, "K币不足"));
        } else {
            takeOn(p, a);
            s.send(104, answer(0, "开始挑战"));
        }
    }

    /** a puts in the stake and plays against a pool PK, which is PLAYING meanwhile. */
    private void takeOn(Pk p, Account a) {
        a.gold -= p.stake;
        accept(api.gameApi.newChallenge(p, a, Pk.Challenge.ACCEPTED));
        p.state = Pk.PLAYING;
        pushState(p);
    }

    /** The play starts; its score is due within the game's pkTimeout. */
    private void accept(Pk.Challenge c) {
        c.state = Pk.Challenge.ACCEPTED;
        c.acceptTime = api.now();
        c.deadline = c.acceptTime + gameNum("pkTimeout");
    }

    /** 105 {userid, score, score2, pkid}: the sender's score opens the PK; a challenger's settles the challenge. */
    private void score(PkServer.Session s, Map<String, Object> b) {
        Account a = s.user;
        if (!PkServer.scoreValid(b)) {
            s.send(105, answer(1, "分数校验失败"));
            return;
        }
        long score = num(b, "score");
        Pk p = find(num(b, "pkid"));
        if (p == null) {
            s.send(105, answer(1, "该PK不存在"));
            return;
        }
        if (p.sponsor == a && p.state == Pk.CREATED) {
            p.score = score;
            p.state = Pk.OPEN;
            api.gameApi.score(a, gameId, score);
            s.send(105, answer(0, p.type == Pk.FRIEND ? "挑战已发给好友，等待应战" : "PK已发起，等待对手应战"));
            if (p.type == Pk.FRIEND) {
                List<Account> invited = new ArrayList<Account>();
                for (Pk.Challenge c : p.challenges) {
                    invited.add(c.player);
                }
                Prosody.sendPkInvitation(api, a, invited, p.id, str(game(), "ico"),
                        "邀请你PK《" + str(game(), "title") + "》，赌注" + p.stake + "K币");
            }
            return;
        }
        Pk.Challenge c = p.challenge(a);
        if (c == null || c.state != Pk.Challenge.ACCEPTED || c.score >= 0) {
            s.send(105, answer(1, "没有进行中的挑战"));
            return;
        }
        c.score = score;
        api.gameApi.score(a, gameId, score);
        if (p.type == Pk.FAST) {
            if (p.challenges.get(0).score < 0 || p.challenges.get(1).score < 0) {
                s.send(105, answer(0, "成绩已提交，等待对手完成"));
            } else {
                settleFast(p);
            }
            return;
        }
        s.send(105, answer(0, settle(p, c)));
    }

    /**
     * Settles c against the sponsor's score; the higher score takes the pool of both stakes as PK
     * winnings to claim. A challenger who wins ends a pool PK (the sponsor's stake is in the pool);
     * a sponsor who wins keeps his stake in it for the next challenger. A draw gives the stakes back.
     */
    private String settle(Pk p, Pk.Challenge c) {
        Account a = c.player, sponsor = p.sponsor;
        c.state = Pk.Challenge.DONE;
        c.finishTime = api.now();
        String text;
        if (c.score > p.score) {
            c.result = Pk.Challenge.WON;
            p.winCount++;
            a.win++;
            sponsor.lose++;
            win(a, 2 * p.stake);
            text = "挑战成功！赢得" + 2 * p.stake + "K币";
        } else if (c.score < p.score) {
            c.result = Pk.Challenge.LOST;
            p.loseCount++;
            a.lose++;
            sponsor.win++;
            long pool = p.type == Pk.UNIVERSAL ? p.stake : 2 * p.stake;
            win(sponsor, pool);
            p.winGold += pool;
            text = "挑战失败，对手得分" + p.score;
        } else {
            c.result = Pk.Challenge.DRAW;
            p.drawCount++;
            a.draw++;
            sponsor.draw++;
            a.gold += p.stake;
            if (p.type == Pk.FRIEND) {
                sponsor.gold += p.stake;
            }
            text = "平局，退还" + p.stake + "K币";
        }
        if (p.type == Pk.UNIVERSAL) {
            p.state = c.result == Pk.Challenge.WON ? Pk.FINISHED : Pk.OPEN;
            pushState(p);
        } else {
            closeIfAnswered(p);
        }
        return text;
    }

    /** A fast PK of two players: the higher score takes the pool; a missing score loses, two missing give the stakes back. */
    private void settleFast(Pk p) {
        Pk.Challenge x = p.challenges.get(0), y = p.challenges.get(1);
        p.state = Pk.FINISHED;
        for (Pk.Challenge c : p.challenges) {
            c.state = Pk.Challenge.DONE;
            c.finishTime = api.now();
        }
        if (x.score == y.score) {
            for (Pk.Challenge c : p.challenges) {
                c.result = Pk.Challenge.DRAW;
                c.player.draw++;
                c.player.gold += p.stake;
            }
        } else {
            Pk.Challenge w = x.score > y.score ? x : y, l = w == x ? y : x;
            w.result = Pk.Challenge.WON;
            l.result = Pk.Challenge.LOST;
            w.player.win++;
            l.player.lose++;
            win(w.player, 2 * p.stake);
        }
        for (Pk.Challenge c : p.challenges) {
            Pk.Challenge other = c == x ? y : x;
            String text = c.result == Pk.Challenge.DRAW ? "平局，退还" + p.stake + "K币"
                    : c.result == Pk.Challenge.WON ? "PK胜利！赢得" + 2 * p.stake + "K币"
                    : "PK失败，对手得分" + Math.max(0, other.score);
            tell(c.player, 105, answer(0, text));
        }
    }

    private static void win(Account a, long gold) {
        a.pendingPkGold += gold;
        a.pendingPkWins++;
    }

    /** A friend PK ends once every friend has answered and played. */
    private void closeIfAnswered(Pk p) {
        for (Pk.Challenge c : p.challenges) {
            if (c.state == Pk.Challenge.INVITED || c.state == Pk.Challenge.ACCEPTED) {
                return;
            }
        }
        p.state = Pk.FINISHED;
    }

    /**
     * 106: matched with the newest open pool PK of another player the caller can stake (played at
     * once, as 104), else with another player waiting here (a fast PK at the game's minGold: each
     * gets the other as PKINFO, pkScore his best score here), else waits for the next one.
     */
    private void fast(PkServer.Session s) {
        Account a = s.user;
        long minGold = gameNum("minGold");
        if (s.fastWaiting) {
            return;
        }
        if (a.gold < minGold) {
            s.send(106, answer(2, "K币不足，无法匹配"));
            return;
        }
        for (int k = api.gameApi.pks.size() - 1; k >= 0; k--) {
            Pk p = api.gameApi.pks.get(k);
            if (p.gameId == gameId && p.type == Pk.UNIVERSAL && p.state == Pk.OPEN && p.sponsor != a && p.stake <= a.gold) {
                takeOn(p, a);
                s.send(106, map("result", 0, "info", info(p)));
                return;
            }
        }
        for (PkServer.Session w : new ArrayList<PkServer.Session>(fastQueue)) {
            if (w.user != a && !w.closed() && w.user.gold >= minGold) {
                fastQueue.remove(w);
                w.fastWaiting = false;
                Pk p = api.gameApi.newPk(gameId, Pk.FAST, w.user, minGold);
                p.state = Pk.PLAYING;
                for (Account x : new Account[] {w.user, a}) {
                    x.gold -= minGold;
                    accept(api.gameApi.newChallenge(p, x, Pk.Challenge.ACCEPTED));
                }
                long until = p.challenges.get(0).deadline;
                w.send(106, map("result", 0, "info", info(p, a, api.gameApi.bestScore(gameId, a.id), a.win, until)));
                s.send(106, map("result", 0, "info", info(p, w.user, api.gameApi.bestScore(gameId, w.user.id), w.user.win, until)));
                return;
            }
        }
        s.fastWaiting = true;
        fastQueue.add(s);
    }

    /** 108 {userid, pkid}: the matched player starts playing. */
    private void begin(PkServer.Session s, long pkid) {
        Pk p = find(pkid);
        Pk.Challenge c = p == null ? null : p.challenge(s.user);
        if (c == null || c.state != Pk.Challenge.ACCEPTED) {
            s.send(108, answer(1, "PK已失效"));
            return;
        }
        s.send(108, answer(0, "准备开始挑战"));
    }

    /** 112 {gold, score, score2}: a PK for all sent with a score already played. */
    private void usingCurrentScore(PkServer.Session s, Map<String, Object> b) {
        long gold = num(b, "gold");
        String refused = PkServer.scoreValid(b) ? stakeRefused(s.user, gold, gold) : "分数校验失败";
        if (refused != null) {
            s.send(112, answer(1, refused));
            return;
        }
        s.user.gold -= gold;
        Pk p = api.gameApi.newPk(gameId, Pk.UNIVERSAL, s.user, gold);
        p.score = num(b, "score");
        p.state = Pk.OPEN;
        api.gameApi.score(s.user, gameId, p.score);
        s.send(112, answer(0, "PK已发起，等待对手应战"));
    }

    /** 109 {result, info{awardType, content}} to the user's connections here. */
    void offerRedPacket(int userId, int awardType) {
        for (PkServer.Session s : new ArrayList<PkServer.Session>(server.sessions)) {
            if (s.place == this && s.user != null && s.user.id == userId) {
                s.redPacket = awardType;
                s.send(109, map("result", 0, "info", map("awardType", awardType, "content",
                        awardType == 1 ? "人品爆发，捡到一个幸运红包" : "神秘红包一枚，拆开看看手气")));
            }
        }
    }

    /** 109 {oper}: "1" opens the red packet offered (110 lucky, 111 face: its gold is added), "0" gives it up. */
    private void openRedPacket(PkServer.Session s, long oper) {
        int type = s.redPacket;
        s.redPacket = 0;
        if (type == 0 || oper != 1) {
            return;
        }
        int value = type == 1 ? LUCKY_GOLD : random.nextInt(FACE_GOLD + 1);
        s.user.gold += value;
        s.send(type == 1 ? 110 : 111, map("result", 0, "info",
                map("content", value > 0 ? "恭喜获得&value&K币" : "手气不佳，红包是空的", "awardValue", value)));
    }

    /** 200 {pkid, pkstate, losecount} to everyone on this port. */
    private void pushState(Pk p) {
        Map<String, Object> m = map("result", 0, "info", map("pkid", p.id, "pkstate", p.state, "losecount", p.loseCount));
        for (PkServer.Session s : new ArrayList<PkServer.Session>(server.sessions)) {
            if (s.place == this && s.user != null) {
                s.send(200, m);
            }
        }
    }

    private void tell(Account a, int cmd, Map<String, Object> m) {
        for (PkServer.Session s : new ArrayList<PkServer.Session>(server.sessions)) {
            if (s.place == this && s.user == a) {
                s.send(cmd, m);
            }
        }
    }

    private Pk find(long id) {
        for (Pk p : api.gameApi.pks) {
            if (p.id == id && p.gameId == gameId) {
                return p;
            }
        }
        return null;
    }

    private static boolean playing(Pk p) {
        for (Pk.Challenge c : p.challenges) {
            if (c.state == Pk.Challenge.ACCEPTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void left(PkServer.Session s) {
        fastQueue.remove(s);
    }

    /**
     * A play past its deadline counts with the score it has (none: 0, or a loss in a fast PK); a
     * PK past its end gives the sponsor back what is still staked in it.
     */
    @Override
    public void tick(long now) {
        for (Pk p : new ArrayList<Pk>(api.gameApi.pks)) {
            if (p.gameId != gameId || p.state == Pk.FINISHED) {
                continue;
            }
            for (Pk.Challenge c : new ArrayList<Pk.Challenge>(p.challenges)) {
                if (c.state == Pk.Challenge.ACCEPTED && now >= c.deadline && p.state != Pk.FINISHED) {
                    if (p.type == Pk.FAST) {
                        settleFast(p);
                    } else {
                        c.score = Math.max(0, c.score);
                        tell(c.player, 105, answer(0, settle(p, c)));
                    }
                }
            }
            if (now >= p.endTime && p.state != Pk.PLAYING && p.state != Pk.FINISHED && !playing(p)) {
                long back = p.type == Pk.UNIVERSAL ? p.stake : 0;
                for (Pk.Challenge c : p.challenges) {
                    if (c.state == Pk.Challenge.INVITED) {
                        c.state = Pk.Challenge.DONE;
                        c.finishTime = now;
                        back += p.stake;
                    }
                }
                p.sponsor.gold += back;
                p.state = Pk.FINISHED;
                pushState(p);
            }
        }
    }
}
