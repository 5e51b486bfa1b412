// Part of the stand-in for the app's game API server (see ApiServer): accounts. Login id, login,
// auto-login, register (and a random nickname for it), the SMS password reset, the user's
// profile, the newbie guide and the daily sign-in. Answers follow the app's MyUserInfo,
// GetLoginId, GetSignInfo and GetSign.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class AccountApi {
    /** Daily sign-in rewards of days 1 to 7: gold, giftVoucher, pkGift. */
    static final int[][] SIGN_REWARDS = {{100, 0, 0}, {200, 0, 0}, {0, 5, 0}, {300, 0, 0}, {0, 0, 10}, {500, 0, 0}, {0, 20, 0}};
    /** What a registered account starts with: gold, and PK gold to claim in the newbie guide. */
    static final long NEW_GOLD = 1000, NEW_PK_GOLD = 100;

    private final ApiServer s;
    private final Random random = new Random();

    AccountApi(ApiServer s) {
        this.s = s;
        s.on("getLoginId", false, this::loginId);
        s.on("login", false, this::login);
        s.on("autoLogin", false, this::autoLogin);
        s.on("register", false, this::register);
        s.on("randomName", false, this::randomName);
        s.on("getResetPwdCode", false, this::resetCode);
        s.on("verifyPwdCode", false, this::verifyCode);
        s.on("resetPwd", false, this::resetPwd);
        s.on("getUserDetail", true, this::userDetail);
        s.on("finishGuide", true, this::finishGuide);
        s.on("getSignInfo", true, this::signInfo);
        s.on("sign", true, this::sign);
    }

    /** The login id of the account registered from this device (formData = ANDROID_ID), if any. */
    private Map<String, Object> loginId(ApiServer.Call c) {
        Map<String, Object> m = c.ok();
        for (Account a : s.accounts) {
            if (!c.formData.isEmpty() && c.formData.equals(a.macAddr)) {
                m.put("data", a.loginId);
            }
        }
        return m;
    }

    /** By login id (or bound phone) and password. */
    private Map<String, Object> login(ApiServer.Call c) {
        String id = c.str("loginId").trim();
        Account a = s.account(id);
        for (Account b : s.accounts) {
            if (a == null && b.phone != 0 && id.equals(String.valueOf(b.phone))) {
                a = b;
            }
        }
        if (a == null) {
            return c.refuse("账号不存在");
        }
        if (!a.password.equals(c.str("pwd"))) {
            return c.refuse("密码错误");
        }
        return signedIn(c, a, c.num("version"));
    }

    /** By user id and the loginPwd token an earlier login handed out. */
    private Map<String, Object> autoLogin(ApiServer.Call c) {
        Account a = s.account(c.num("id"));
        if (a == null || !a.loginPwd().equals(c.str("pwd"))) {
            return c.refuse("登录已失效，请重新登录");
        }
        return signedIn(c, a, c.num("version"));
    }

    private Map<String, Object> signedIn(ApiServer.Call c, Account a, long version) {
        if (a.disabled) {
            return c.refuse("账号已被禁用");
        }
        a.loginCount++;
        Map<String, Object> m = c.ok(a);
        Map<String, Object> data = a.data(s, true);
        s.putVersion(data, version);
        m.put("data", data);
        return m;
    }

    /** A new account with the next free login id; the answer signs it in (MyUserInfo). */
    private Map<String, Object> register(ApiServer.Call c) {
        String nickname = c.str("nickname").trim();
        String pwd = c.str("loginPwd");
        if (nickname.isEmpty()) {
            return c.refuse("请输入昵称");
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return c.refuse("密码长度为6到16位");
        }
        long next = 10001;
        for (Account a : s.accounts) {
            next = Math.max(next, ApiServer.Call.toLong(a.loginId) + 1);
        }
        Account a = s.addUser(String.valueOf(next), pwd, nickname);
        a.sex = (int) c.num("sex");
        a.macAddr = c.str("macAddr");
        a.gold = NEW_GOLD;
        a.pendingPkGold = NEW_PK_GOLD;
        return signedIn(c, a, Long.MAX_VALUE);
    }

    /** A nickname for the register screen that no account holds yet (RandName.data). */
    private Map<String, Object> randomName(ApiServer.Call c) {
        String[] first = {"快乐", "勇敢", "聪明", "闪电", "无敌", "神秘"}, second = {"玩家", "小虎", "猎手", "少侠", "高手", "星星"};
        String name;
        boolean taken;
        do {
            name = first[random.nextInt(first.length)] + second[random.nextInt(second.length)] + random.nextInt(100);
            taken = false;
            for (Account a : s.accounts) {
                taken |= a.nickname.equals(name);
            }
        } while (taken);
        Map<String, Object> m = c.ok();
        m.put("data", name);
        return m;
    }

    /** Issues a 6-digit code for a phone an account is bound to (tests read it: ApiServer.smsCode). */
    private Map<String, Object> resetCode(ApiServer.Call c) {
        long phone = c.bare();
        if (byPhone(phone) == null) {
            return c.refuse("该手机号未绑定账号");
        }
        s.smsCodes.put(phone, 100000 + random.nextInt(900000));
        Map<String, Object> m = c.ok();
        m.put("description", "验证码已发送");
        return m;
    }

    private Map<String, Object> verifyCode(ApiServer.Call c) {
        if (!codeMatches(ApiServer.Call.toLong(c.str("phone")), c.num("code"))) {
            return c.refuse("验证码错误");
        }
        Map<String, Object> m = c.ok();
        m.put("description", "验证通过");
        return m;
    }

    /** Sets the password of the phone's account when the code is the one issued; the code is used up. */
    private Map<String, Object> resetPwd(ApiServer.Call c) {
        long phone = c.num("phone");
        String pwd = c.str("pwd");
        if (!codeMatches(phone, c.num("code"))) {
            return c.refuse("验证码错误");
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return c.refuse("密码长度为6到16位");
        }
        byPhone(phone).password = pwd;
        s.smsCodes.remove(phone);
        Map<String, Object> m = c.ok();
        m.put("description", "密码已重置，请用新密码登录");
        return m;
    }

    private boolean codeMatches(long phone, long code) {
        Integer issued = s.smsCodes.get(phone);
        return issued != null && issued == code;
    }

    private Account byPhone(long phone) {
        for (Account a : s.accounts) {
            if (phone != 0 && a.phone == phone) {
                return a;
            }
        }
        return null;
    }

    /** formData "0" or the caller's id: the caller's whole MyUserInfo; another id: that user's public part. */
    private Map<String, Object> userDetail(ApiServer.Call c) {
        long id = c.bare();
        Account a = id == 0 ? c.user : s.account(id);
        if (a == null) {
            return c.refuse("用户不存在");
        }
        Map<String, Object> m = c.ok();
        m.put("data", a.data(s, a == c.user));
        return m;
    }

    private Map<String, Object> finishGuide(ApiServer.Call c) {
        c.user.userState |= Account.GUIDE_DONE;
        return c.ok();
    }

    private Map<String, Object> signInfo(ApiServer.Call c) {
        List<Object> days = new ArrayList<Object>();
        for (int d = 0; d < SIGN_REWARDS.length; d++) {
            Map<String, Object> day = new LinkedHashMap<String, Object>();
            day.put("id", d + 1);
            day.put("gold", SIGN_REWARDS[d][0]);
            day.put("giftVoucher", SIGN_REWARDS[d][1]);
            day.put("pkGift", SIGN_REWARDS[d][2]);
            days.add(day);
        }
        Map<String, Object> m = c.ok();
        m.put("data", days);
        return m;
    }

    /** Once a day: the next day of the 7-day cycle if signed yesterday, else day 1; data = sign time. */
    private Map<String, Object> sign(ApiServer.Call c) {
        Account u = c.user;
        long now = s.now();
        if (s.sameDay(u.lastSignTime, now)) {
            return c.refuse("今天已经签到过了");
        }
        boolean streak = s.sameDay(u.lastSignTime, now - 86400) && u.signConti < SIGN_REWARDS.length;
        u.signConti = streak ? u.signConti + 1 : 1;
        int[] r = SIGN_REWARDS[u.signConti - 1];
        u.gold += r[0];
        u.giftVoucher += r[1];
        u.pkGift += r[2];
        u.lastSignTime = now;
        Map<String, Object> m = c.ok();
        m.put("addGold", (long) r[0]);
        m.put("addGiftVoucher", (long) r[1]);
        m.put("addPkGift", (long) r[2]);
        m.put("data", now);
        return m;
    }
}
