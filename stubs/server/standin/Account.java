// Part of the stand-in for the app's game API server (see ApiServer): one account it holds in
// memory. Tests read and set the public fields directly (balances, guide bit, sign-in days...).
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Account {
    /** userState bit: the newbie guide is done. */
    public static final int GUIDE_DONE = 0x80;
    /** userState bit: a shipping address is saved (makeAddress). */
    public static final int ADDRESS_SAVED = 0x100;
    /** How many photos an album holds (photoCount). */
    public static final int MAX_PHOTOS = 9;
    /** authority bits the app reads: phone bound, accept chats, game invites, send/accept friend requests, muted. */
    public static final long PHONE_BOUND = 0x2, CHAT = 0x4, GAME_INVITE = 0x40, SUBSCRIBE = 0x400,
            ACCEPT_SUBSCRIBE = 0x800, MUTED = 0x1000;

    public final int id;
    /** Changeable by completeDatum. */
    public String loginId;
    public String password;
    /** The pay password; "" while none is set. */
    public String payPwd = "";
    public String nickname;
    public int sex;
    public long phone;
    public String icon;
    public String email = "";
    public long qq;
    /** The profile motto; the app sends it back as loginSign. */
    public String sign = "";
    public String macAddr = "";
    public long gold, giftVoucher, pkGift;
    public int win, lose, draw;
    public int userState;
    /** authority without the phone bit, which follows phone. */
    public long authority = CHAT | GAME_INVITE | SUBSCRIBE | ACCEPT_SUBSCRIBE;
    /** PK winnings not yet claimed (showPkGold / getPkGold). */
    public long pendingPkGold;
    public int pendingPkWins;
    /** Days signed in a row within the 7-day cycle, and the last sign-in time (seconds). */
    public int signConti;
    public long lastSignTime;
    public int loginCount;
    /** Shares completed (shareSuc). */
    public int shareCount;
    /** A refused account: its requests get success 3, its logins success 0. */
    public boolean disabled;
    /** Game ids in the order played, latest last (the games tab's "recent" category). */
    public final List<Integer> played = new ArrayList<Integer>();
    /** The shipping address (makeAddress). */
    public String address = "", addressName = "", addressPhone = "";
    /** Album photos, newest first: maps keyed as MyUserInfo.DATA.PHOTOS. */
    public final List<Map<String, Object>> photos = new ArrayList<Map<String, Object>>();
    /** Exchanged shop goods, newest first: maps keyed as GetGoodRecord.DATA. */
    public final List<Map<String, Object>> goodRecords = new ArrayList<Map<String, Object>>();
    /** The user's own gift bag code (others redeem it), and the codes this account has redeemed. */
    public final String giftBag = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
    public final Set<String> usedGiftCodes = new HashSet<String>();
    /** User name of the XMPP account imLoginId ("u" and the login id at creation, lower case). */
    public final String imUser;
    /** Password of the XMPP account imLoginId. */
    public final String imPassword = UUID.randomUUID().toString().substring(0, 12);

    Account(int id, String loginId, String password, String nickname) {
        this.id = id;
        this.loginId = loginId;
        this.password = password;
        this.nickname = nickname;
        this.icon = "icon/user" + id + ".png";
        this.imUser = ("u" + loginId).toLowerCase();
    }

    /** The token login hands out as loginPwd; it changes with the password. */
    public String loginPwd() {
        return ApiServer.md5(id + ":" + password);
    }

    /** What the app keeps as payPwd: a token of the pay password, "" while none is set. */
    public String payPwdToken() {
        return payPwd.isEmpty() ? "" : ApiServer.md5(id + ":pay:" + payPwd);
    }

    public long authorityBits() {
        return authority | (phone != 0 ? PHONE_BOUND : 0);
    }

    /** The user's balances, as every successful answer carries them. */
    void putBalances(Map<String, Object> m) {
        m.put("gold", gold);
        m.put("giftVoucher", giftVoucher);
        m.put("pkGift", pkGift);
        m.put("win", win);
        m.put("lose", lose);
        m.put("draw", draw);
    }

    /** MyUserInfo.DATA: everything for the user's own view, the public part for others. */
    Map<String, Object> data(ApiServer server, boolean own) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("id", id);
        d.put("loginId", loginId);
        d.put("nickname", nickname);
        d.put("sex", sex);
        d.put("icon", icon);
        d.put("bg", "img/bg" + id + ".png");
        d.put("sign", sign);
        // the title is the path of a crown image (under source) the chat room draws by the name: for strong players only
        d.put("title", win >= 10 ? "img/crown_master.png" : "");
        d.put("imLoginId", server.jid(imUser));
        d.put("gold", gold);
        d.put("giftVoucher", giftVoucher);
        d.put("pkGift", pkGift);
        d.put("winGoldCount", 0L);
        d.put("loseGoldCount", 0L);
        d.put("photoCount", MAX_PHOTOS);
        d.put("photos", new ArrayList<Object>(photos));
        if (!own) {
            return d;
        }
        long now = server.now();
        boolean signedToday = server.sameDay(lastSignTime, now);
        boolean streak = signedToday || server.sameDay(lastSignTime, now - 86400);
        d.put("loginPwd", loginPwd());
        d.put("imLoginPwd", imPassword);
        d.put("imSystemReply", server.jid(Prosody.SYSTEM));
        d.put("imPublicRoom", "public@conference." + server.xmppDomain());
        d.put("imSocket", server.xmppDomain() + ":5222");
        d.put("payPwd", payPwdToken());
        d.put("email", email);
        d.put("qq", qq);
        d.put("phone", phone);
        d.put("phoneInfo", "android");
        d.put("macAddr", macAddr);
        d.put("authority", authorityBits());
        d.put("userState", userState);
        d.put("pwdState", 0);
        d.put("lastSignTime", lastSignTime);
        d.put("signConti", streak && !(signConti >= 7 && !signedToday) ? signConti : 0);
        d.put("showSign", signedToday ? 0 : 1);
        d.put("loginCount", loginCount);
        d.put("loginContinuous", 1);
        d.put("loginMax", 1);
        d.put("maxWinContinuous", 0);
        d.put("rechargeCount", 0);
        d.put("rechargeRmbCount", 0);
        d.put("shareCount", shareCount);
        d.put("giftBag", giftBag);
        d.put("photoOrder", "");
        return d;
    }
}
