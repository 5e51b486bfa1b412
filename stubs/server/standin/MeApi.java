// Part of the stand-in for the app's game API server (see ApiServer): the me tab. Profile, avatar
// and album uploads (multipart, stored and served under `source`), login and pay passwords, phone
// binding and changing with SMS codes the stand-in issues (no SMS can be sent: tests read them with
// ApiServer.smsCode), photo likes, and gift bag codes: each account's own code (Account.giftBag)
// and the seeded GIFT_CODES, each redeemed once per account.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class MeApi {
    /** Event gift codes and their K-coins; another user's own code gives FRIEND_CODE_GOLD. */
    public static final Map<String, Long> GIFT_CODES = new HashMap<String, Long>();
    static final long FRIEND_CODE_GOLD = 200;
    static {
        GIFT_CODES.put("NEWPLAYER", 500L);
        GIFT_CODES.put("KPK888", 888L);
    }

    private final ApiServer s;
    private final Random random = new Random();
    /** The token changeBindPhoneVerify hands out per user id, asked back by getChangeBindPhoneCode. */
    private final Map<Integer, String> changeTokens = new HashMap<Integer, String>();
    /** Per photo id: the users who liked it. */
    private final Map<Integer, Set<Integer>> likes = new HashMap<Integer, Set<Integer>>();
    private int nextPhoto = 1;

    MeApi(ApiServer s) {
        this.s = s;
        s.on("completeDatum", true, this::completeDatum);
        s.on("modifyIcon", true, this::modifyIcon);
        s.on("modifyLoginPwd", true, this::modifyLoginPwd);
        s.on("modifyPayPwd", true, this::modifyPayPwd);
        s.on("bindPhoneNoCode", true, this::bindCode);
        s.on("bindPhoneNo", true, this::bind);
        s.on("changeBindPhoneVerify", true, this::changeVerify);
        s.on("getChangeBindPhoneCode", true, this::changeCode);
        s.on("changeBindPhone", true, this::change);
        s.on("userPhotos", true, this::photos);
        s.on("uploadPhoto", true, this::uploadPhoto);
        s.on("delPhoto", true, c -> delPhotos(c, c.formData));
        s.on("delPhotos", true, c -> delPhotos(c, c.formData));
        s.on("goodPhoto", true, this::goodPhoto);
        s.on("getGiftBag", true, this::giftBag);
    }

    private static Map<String, Object> done(ApiServer.Call c, String description) {
        Map<String, Object> m = c.ok();
        m.put("description", description);
        return m;
    }

    /** loginId (changeable when free), nickname, sex, email and QQ, checked as the app checks them. */
    private Map<String, Object> completeDatum(ApiServer.Call c) {
        Account u = c.user;
        String loginId = c.str("loginId").trim(), nickname = c.str("nickname").trim();
        String email = c.str("email").trim(), qq = c.str("QQ").trim();
        if (nickname.isEmpty() || loginId.isEmpty()) {
            return c.refuse("昵称和账号不能为空");
        }
        Account other = s.account(loginId);
        if (other != null && other != u) {
            return c.refuse("该账号已被使用");
        }
        if (!email.isEmpty() && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
            return c.refuse("邮箱格式不正确");
        }
        if (!qq.isEmpty() && !qq.matches("[1-9]\\d{4,11}")) {
            return c.refuse("QQ号格式不正确");
        }
        u.loginId = loginId;
        u.nickname = nickname;
        u.sex = (int) c.num("sex");
        u.email = email;
        u.qq = qq.isEmpty() ? 0 : Long.parseLong(qq);
        return done(c, "资料已保存");
    }

    /** The first readable image under key, or null. */
    private static Multipart.Part image(ApiServer.Call c, String key) {
        for (Multipart.Part p : c.files) {
            if (key.equals(p.name) && p.filename != null && ImFileServer.size(p.data) != null) {
                return p;
            }
        }
        return null;
    }

    /** Multipart "icon": stored under source as the new icon; data = its path. */
    private Map<String, Object> modifyIcon(ApiServer.Call c) {
        Multipart.Part p = image(c, "icon");
        if (p == null) {
            return c.refuse("请上传图片");
        }
        String path = "icon/u" + c.user.id + "_" + s.now() + "." + ImFileServer.extension(p.filename);
        s.putFile(path, p.data);
        c.user.icon = path;
        Map<String, Object> m = done(c, "头像已更新");
        m.put("data", path);
        return m;
    }

    private Map<String, Object> modifyLoginPwd(ApiServer.Call c) {
        Account u = c.user;
        String pwd = c.str("newPwd");
        if (!u.password.equals(c.str("oldPwd"))) {
            return c.refuse("原密码错误");
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return c.refuse("密码长度为6到16位");
        }
        u.password = pwd;
        Map<String, Object> m = done(c, "登录密码已修改");
        m.put("data", u.loginPwd());
        return m;
    }

    /** The old pay password is checked; while none is set, the login password stands for it. */
    private Map<String, Object> modifyPayPwd(ApiServer.Call c) {
        Account u = c.user;
        String pwd = c.str("newPwd");
        if (!(u.payPwd.isEmpty() ? u.password : u.payPwd).equals(c.str("oldPwd"))) {
            return c.refuse("原密码错误");
        }
        if (pwd.length() < 6 || pwd.length() > 16) {
            return c.refuse("密码长度为6到16位");
        }
        u.payPwd = pwd;
        Map<String, Object> m = done(c, "支付密码已修改");
        m.put("data", u.payPwdToken());
        return m;
    }

    /** Why phone can't be bound to u, or null. */
    private String phoneRefusal(Account u, long phone) {
        if (!String.valueOf(phone).matches("1\\d{10}")) {
            return "请输入正确的11位手机号码";
        }
        for (Account a : s.accounts) {
            if (a.phone == phone) {
                return a == u ? "已绑定该手机号" : "该手机号已绑定其他账号";
            }
        }
        return null;
    }

    private Map<String, Object> issueCode(ApiServer.Call c, long phone) {
        s.smsCodes.put(phone, 100000 + random.nextInt(900000));
        return done(c, "验证码已发送");
    }

    private boolean codeMatches(long phone, long code) {
        Integer issued = s.smsCodes.get(phone);
        return issued != null && issued == code;
    }

    /** formData = phone: an SMS code for binding it to a user who has none bound. */
    private Map<String, Object> bindCode(ApiServer.Call c) {
        long phone = c.bare();
        String no = c.user.phone != 0 ? "您已绑定手机" : phoneRefusal(c.user, phone);
        return no != null ? c.refuse(no) : issueCode(c, phone);
    }

    private Map<String, Object> bind(ApiServer.Call c) {
        long phone = c.num("phoneNo");
        String no = c.user.phone != 0 ? "您已绑定手机" : phoneRefusal(c.user, phone);
        if (no != null) {
            return c.refuse(no);
        }
        if (!codeMatches(phone, c.num("verifyCode"))) {
            return c.refuse("验证码错误");
        }
        s.smsCodes.remove(phone);
        c.user.phone = phone;
        return done(c, "手机绑定成功");
    }

    /** {pwd, phone = the bound one}: both right gives the token that asks for the new phone's code. */
    private Map<String, Object> changeVerify(ApiServer.Call c) {
        Account u = c.user;
        if (u.phone == 0 || u.phone != c.num("phone")) {
            return c.refuse("原手机号不正确");
        }
        if (!u.password.equals(c.str("pwd"))) {
            return c.refuse("密码错误");
        }
        String token = UUID.randomUUID().toString();
        changeTokens.put(u.id, token);
        Map<String, Object> m = done(c, "验证通过，请输入新手机号");
        m.put("data", token);
        return m;
    }

    private Map<String, Object> changeCode(ApiServer.Call c) {
        long phone = c.num("phone");
        if (!c.str("sign").equals(changeTokens.get(c.user.id))) {
            return c.refuse("请先验证原手机号");
        }
        String no = phoneRefusal(c.user, phone);
        return no != null ? c.refuse(no) : issueCode(c, phone);
    }

    /** {pwd, phone, code}: after the verify step, binds the new phone; data = the (unchanged) loginPwd token. */
    private Map<String, Object> change(ApiServer.Call c) {
        Account u = c.user;
        long phone = c.num("phone");
        if (!changeTokens.containsKey(u.id)) {
            return c.refuse("请先验证原手机号");
        }
        if (!u.password.equals(c.str("pwd"))) {
            return c.refuse("密码错误");
        }
        String no = phoneRefusal(u, phone);
        if (no != null) {
            return c.refuse(no);
        }
        if (!codeMatches(phone, c.num("code"))) {
            return c.refuse("验证码错误");
        }
        s.smsCodes.remove(phone);
        changeTokens.remove(u.id);
        u.phone = phone;
        Map<String, Object> m = done(c, "手机更换成功");
        m.put("data", u.loginPwd());
        return m;
    }

    /** formData = user id: that user's photos (anyone may look). */
    private Map<String, Object> photos(ApiServer.Call c) {
        Account a = s.account(c.bare());
        if (a == null) {
            return c.refuse("用户不存在");
        }
        Map<String, Object> m = c.ok();
        m.put("data", a.photos);
        return m;
    }

    /** Multipart "photo" files into the caller's album, up to Account.MAX_PHOTOS; each with a thumbnail. */
    private Map<String, Object> uploadPhoto(ApiServer.Call c) {
        Account u = c.user;
        List<Multipart.Part> files = new ArrayList<Multipart.Part>();
        for (Multipart.Part p : c.files) {
            if ("photo".equals(p.name) && p.filename != null) {
                if (ImFileServer.size(p.data) == null) {
                    return c.refuse("图片格式不正确");
                }
                files.add(p);
            }
        }
        if (files.isEmpty()) {
            return c.refuse("请选择照片");
        }
        if (u.photos.size() + files.size() > Account.MAX_PHOTOS) {
            return c.refuse("相册最多存放" + Account.MAX_PHOTOS + "张照片");
        }
        for (Multipart.Part p : files) {
            int id = nextPhoto++;
            int[] size = ImFileServer.size(p.data);
            String ext = ImFileServer.extension(p.filename), base = "photo/u" + u.id + "_" + id;
            s.putFile(base + "." + ext, p.data);
            s.putFile(base + "_s." + ext, ImFileServer.thumbnail(p.data, ext, ImFileServer.NAIL));
            Map<String, Object> photo = new LinkedHashMap<String, Object>();
            photo.put("id", id);
            photo.put("width", size[0]);
            photo.put("height", size[1]);
            photo.put("good", 0);
            photo.put("img", base + "." + ext);
            photo.put("smallImg", base + "_s." + ext);
            photo.put("fallsImg", base + "." + ext);
            u.photos.add(0, photo);
        }
        return done(c, "上传成功");
    }

    /** formData = photo ids, comma separated (delPhoto: one): the caller's own photos go; others' refuse. */
    private Map<String, Object> delPhotos(ApiServer.Call c, String ids) {
        List<Map<String, Object>> gone = new ArrayList<Map<String, Object>>();
        for (String id : Arrays.asList(ids.split(","))) {
            Map<String, Object> p = photo(c.user, ApiServer.Call.toLong(id));
            if (p == null) {
                return c.refuse("照片不存在");
            }
            gone.add(p);
        }
        c.user.photos.removeAll(gone);
        return done(c, "删除成功");
    }

    private static Map<String, Object> photo(Account a, long id) {
        for (Map<String, Object> p : a.photos) {
            if (((Integer) p.get("id")) == id) {
                return p;
            }
        }
        return null;
    }

    /** formData = photo id: one like per user and photo. */
    private Map<String, Object> goodPhoto(ApiServer.Call c) {
        int id = (int) c.bare();
        Map<String, Object> p = null;
        for (Account a : s.accounts) {
            p = p != null ? p : photo(a, id);
        }
        if (p == null) {
            return c.refuse("照片不存在");
        }
        if (!likes.computeIfAbsent(id, k -> new HashSet<Integer>()).add(c.user.id)) {
            return c.refuse("您已经赞过了");
        }
        p.put("good", (Integer) p.get("good") + 1);
        return done(c, "点赞成功");
    }

    /** formData = code: an event code or another user's own code, once per account. */
    private Map<String, Object> giftBag(ApiServer.Call c) {
        Account u = c.user;
        String code = c.formData.trim().toUpperCase();
        Long gold = GIFT_CODES.get(code);
        for (Account a : s.accounts) {
            if (gold == null && a != u && a.giftBag.equals(code)) {
                gold = FRIEND_CODE_GOLD;
            }
        }
        if (code.equals(u.giftBag)) {
            return c.refuse("不能使用自己的礼包码");
        }
        if (gold == null) {
            return c.refuse("礼包码无效");
        }
        if (!u.usedGiftCodes.add(code)) {
            return c.refuse("该礼包码已经使用过了");
        }
        u.gold += gold;
        Map<String, Object> m = done(c, "礼包已放入您的账户，获得" + gold + "K币");
        m.put("addGold", gold);
        return m;
    }
}
