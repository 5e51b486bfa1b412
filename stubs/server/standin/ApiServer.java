// A stand-in for the app's game API server (the maker's server can't be had): plain Java on
// 127.0.0.1, state in memory. It serves the config fetch at JSONConfig.URL (its base URL), the
// API under root (base + "api/"), generated and uploaded files under source (base + "files/"),
// placeholder web pages (base + "pages/") and the chat's file server under imUpload (base + "im/",
// ImFileServer). API calls arrive as url-encoded POSTs carrying formData, sign, loginUserId,
// loginUserPwd and loginSign (uploads: the same fields in a multipart body, then the files), and
// are answered in UTF-8 JSON, keys named as the app's response classes' fields. Endpoints live in
// a map from path to handler; AccountApi, PlayApi, MallApi, SocialApi and MeApi add theirs, later
// areas add their own the same way (on(...)).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class ApiServer {
    /** The account seeded at start: guide done, balances, unclaimed PK gold, signed yesterday. */
    public static final String DEMO_LOGIN_ID = "10001", DEMO_PASSWORD = "123456";

    /** Every endpoint-path member of JSONConfig; each is served at root + its own name. */
    static final String ENDPOINTS = "addFriendSuc autoLogin bindPhoneNo bindPhoneNoCode changeBindPhone"
            + " changeBindPhoneVerify completeDatum convert convertGood createPayOrder delGoodRecord delPhoto"
            + " delPhotos finishGuide gameHottest gameSearchAssociate getActivityList getAdList getAddress"
            + " getChangeBindPhoneCode getFinishPk getFriendInfo getFriendPk getGameDetail getGameTops getGames"
            + " getGiftBag getGoodRecord getLoginId getMyPk getNewsReply getPkDetail getPkGold getPkList"
            + " getRechargeGood getRechargeGoods getResetPwdCode getShare getShopGood getShopGoods getSignInfo"
            + " getTaskAward getTasks getUserDetail getVersion getVoteInfo goodPhoto intoPkLogbuch login"
            + " makeAddress modifyIcon modifyLoginPwd modifyPayPwd otherLogin platformPay playGame randomName"
            + " recommendFriend register reply replyCustom resetPwd searchFriend setNewsReply setReply shareSuc"
            + " showPkGold sign submitExerciseScore submitSelectOptions sysNotice uploadPhoto userPhotos"
            + " verifyPwdCode weCharPay";
    static final String SALT = "_SIGN_SALT_PLACEHOLDER@", STAT_SALT = "_SIGN_SALT_PLACEHOLDER_";
    static final String STAT_PATH = "stat";
    /** The customer-service QQ group the about page offers to copy (an actioncopy: link). */
    public static final String SERVICE_QQ = "123456789";

    /** Answers one API call; see Call for what it gets and the answers it builds. */
    public interface Endpoint {
        Map<String, Object> answer(Call call);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
    private final Map<String, Boolean> needsLogin = new HashMap<String, Boolean>();
    final List<Account> accounts = new ArrayList<Account>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** SMS codes issued per phone number (no SMS can be sent; tests read them here). */
    final Map<Long, Integer> smsCodes = new HashMap<Long, Integer>();
    private final List<String> events = new ArrayList<String>();
    private final List<Consumer<Account>> accountHooks = new ArrayList<Consumer<Account>>();
    final PlayApi playApi;
    public final MallApi mall;
    public final SocialApi social;
    public final MeApi me;
    public final ImFileServer im = new ImFileServer();
    /** Games, rankings, PKs and tasks; comments, sharing and the web pages (their state for tests). */
    public final GameApi gameApi;
    public final WebApi webApi;
    /** The PK socket stand-in serving this server's accounts, once PkServer.start(this) ran. */
    PkServer pk;

    private final String xmppDomain;
    private int channelState = 1;
    private int countDown = 60;
    private int latestVersion;
    private String latestVersionName = "", latestVersionDesc = "";
    private boolean forceUpdate;
    private long clockOffset;

    private ApiServer(String xmppDomain) throws IOException {
        this.xmppDomain = xmppDomain;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        new AccountApi(this);
        playApi = new PlayApi(this);
        Prosody.registerSenders(this);
        onAccount(a -> Prosody.register(this, a));
        Account demo = addUser(DEMO_LOGIN_ID, DEMO_PASSWORD, "玩家一号");
        demo.phone = 13800000001L;
        demo.gold = 5000;
        demo.giftVoucher = 20;
        demo.pkGift = 10;
        demo.win = 3;
        demo.lose = 1;
        demo.userState = Account.GUIDE_DONE;
        demo.pendingPkGold = 300;
        demo.pendingPkWins = 2;
        demo.signConti = 2;
        demo.lastSignTime = now() - 86400;
        demo.played.add(PlayApi.FIRST_PK_GAME);
        Account rival = addUser("10002", "123456", "对手小明");
        rival.sex = 1;
        rival.gold = 2000;
        rival.win = 12;
        rival.userState = Account.GUIDE_DONE;
        gameApi = new GameApi(this);
        webApi = new WebApi(this);
        mall = new MallApi(this);
        social = new SocialApi(this);
        me = new MeApi(this);
    }

    /** Starts on a free port of 127.0.0.1 with XMPP domain "localhost". */
    public static ApiServer start() {
        return start("localhost");
    }

    /** Starts on a free port; accounts' JIDs and the config's imSystem/imHelper use xmppDomain. */
    public static ApiServer start(String xmppDomain) {
        try {
            ApiServer s = new ApiServer(xmppDomain);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The config URL, e.g. http://127.0.0.1:PORT/ (what JSONConfig.URL is set to). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Adds an endpoint at root + path; without needsLogin it also answers callers not signed in. */
    public synchronized void on(String path, boolean requiresLogin, Endpoint e) {
        endpoints.put(path, e);
        needsLogin.put(path, requiresLogin);
    }

    /** The endpoint at root + path, so a test that replaces it can put it back. */
    public synchronized Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    // ---- state for tests and the start class ----

    /** A new account (newbie: guide not done, nothing signed) that can log in at once. */
    public synchronized Account addUser(String loginId, String password, String nickname) {
        Account a = new Account(accounts.size() + 1, loginId, password, nickname);
        accounts.add(a);
        for (Consumer<Account> h : accountHooks) {
            h.accept(a);
        }
        return a;
    }

    /** Runs hook for every account held now and each one added later (e.g. to create its XMPP account). */
    public synchronized void onAccount(Consumer<Account> hook) {
        accountHooks.add(hook);
        for (Account a : accounts) {
            hook.accept(a);
        }
    }

    public synchronized Account account(String loginId) {
        for (Account a : accounts) {
            if (a.loginId.equals(loginId)) {
                return a;
            }
        }
        return null;
    }

    public synchronized Account account(long id) {
        return id > 0 && id <= accounts.size() ? accounts.get((int) id - 1) : null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<Account>(accounts);
    }

    /** A seeded game (fields of GetGameDetail.DATA), live: a test may change it. */
    public synchronized Map<String, Object> game(int id) {
        return playApi.game(id);
    }

    /** A seeded activity (fields of getActiveList.DATA.ActiviteDATA), live. */
    public synchronized Map<String, Object> activity(int id) {
        return playApi.activity(id);
    }

    /** Adds an activity of the first PK game running from start to end (seconds); returns its id. */
    public synchronized int addActivity(String title, long start, long end) {
        int id = playApi.activities.size() + 1;
        playApi.activity(id, PlayApi.FIRST_PK_GAME, title, 2, start, end);
        return id;
    }

    /** The last SMS code issued for phone, or null. */
    public synchronized Integer smsCode(long phone) {
        return smsCodes.get(phone);
    }

    /** Statistics received at root + action, each as the app sends it: "userId,eventId". */
    public synchronized List<String> events() {
        return new ArrayList<String>(events);
    }

    /** Serves bytes at source + path (otherwise a .png path gets a generated image). */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    public synchronized void setChannelState(int state) {
        channelState = state;
    }

    public synchronized void setCountDown(int seconds) {
        countDown = seconds;
    }

    /** The version login offers: a caller with a lower version code gets versionUpdate 1 (forceUpdate if force). */
    public synchronized void setLatestVersion(int code, String name, String desc, boolean force) {
        latestVersion = code;
        latestVersionName = name;
        latestVersionDesc = desc;
        forceUpdate = force;
    }

    /** Moves the server's clock (e.g. a day on, for the next sign-in). */
    public synchronized void shiftClock(long seconds) {
        clockOffset += seconds;
    }

    public String xmppDomain() {
        return xmppDomain;
    }

    public String jid(String user) {
        return user + "@" + xmppDomain;
    }

    /** Server time in seconds, as the app's serverTime and time fields count. */
    public long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    boolean sameDay(long a, long b) {
        ZoneId z = ZoneId.systemDefault();
        return Instant.ofEpochSecond(a).atZone(z).toLocalDate().equals(Instant.ofEpochSecond(b).atZone(z).toLocalDate());
    }

    void putVersion(Map<String, Object> data, long callerVersion) {
        data.put("version", latestVersion);
        data.put("versionNumber", latestVersionName);
        data.put("versionDesc", latestVersionDesc);
        data.put("versionUpdate", callerVersion < latestVersion ? 1 : 0);
        data.put("forceUpdate", callerVersion < latestVersion && forceUpdate ? 1 : 0);
        data.put("updateUrl", baseUrl() + "files/update.apk");
    }

    // ---- one API call ----

    /** What an endpoint gets: the formData text and the signed-in caller (null if none). */
    public static final class Call {
        public final ApiServer server;
        public final String formData;
        public final Account user;
        /** The uploaded parts of a multipart call (empty for a plain form). */
        public final List<Multipart.Part> files;
        private Map<String, Object> json;

        Call(ApiServer server, String formData, Account user, List<Multipart.Part> files) {
            this.server = server;
            this.formData = formData;
            this.user = user;
            this.files = files;
        }

        /** formData as a JSON object (requests with two or more fields). */
        @SuppressWarnings("unchecked")
        public Map<String, Object> json() {
            if (json == null) {
                Object v = formData.startsWith("{") ? Json.read(formData) : null;
                json = v instanceof Map ? (Map<String, Object>) v : new HashMap<String, Object>();
            }
            return json;
        }

        public String str(String key) {
            Object v = json().get(key);
            return v == null ? "" : v.toString();
        }

        public long num(String key) {
            return toLong(str(key));
        }

        /** formData as a bare number (requests with one numeric field); 0 if it is none. */
        public long bare() {
            return toLong(formData);
        }

        static long toLong(String s) {
            try {
                return (long) Double.parseDouble(s.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** success 1 with the caller's balances and the server time. */
        public Map<String, Object> ok() {
            return ok(user);
        }

        /** success 1 with who's balances (login and register answer for the account they sign in). */
        public Map<String, Object> ok(Account who) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("success", 1);
            m.put("serverTime", server.now());
            m.put("addGold", 0L);
            m.put("addGiftVoucher", 0L);
            m.put("addPkGift", 0L);
            if (who != null) {
                who.putBalances(m);
            }
            return m;
        }

        /** success 0: the app shows the description. */
        public Map<String, Object> refuse(String description) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("success", 0);
            m.put("description", description);
            m.put("serverTime", server.now());
            return m;
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            Map<String, String> q = form(query == null ? "" : query);
            if (path.equals("/")) {
                reply(ex, 200, "application/json; charset=UTF-8", utf8(Json.write(config())));
            } else if (path.startsWith("/files/")) {
                byte[] b = file(path.substring(7));
                reply(ex, b == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "application/octet-stream",
                        b == null ? new byte[0] : b);
            } else if (path.startsWith("/pages/") || path.matches("/api/[^/]+\\.html")) {
                reply(ex, 200, "text/html; charset=UTF-8", utf8(page(path.substring(path.indexOf('/', 1) + 1), q)));
            } else if (path.startsWith("/im/")) {
                byte[] b = im.answer(path.substring(4), ex.getRequestHeaders().getFirst("Content-Type"),
                        body(ex.getRequestBody()));
                reply(ex, b == null ? 404 : 200, "application/octet-stream", b == null ? new byte[0] : b);
            } else if (path.startsWith("/api/") && "POST".equals(ex.getRequestMethod())) {
                byte[] raw = body(ex.getRequestBody());
                List<Multipart.Part> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), raw);
                Map<String, String> f = parts == null ? form(new String(raw, "UTF-8")) : Multipart.fields(parts);
                Map<String, Object> answer = call(path.substring(5), f,
                        parts == null ? Collections.<Multipart.Part>emptyList() : parts);
                if (answer == null) {
                    System.err.println("api stand-in: no endpoint " + path);
                    reply(ex, 404, "text/plain", new byte[0]);
                } else {
                    reply(ex, 200, "application/json; charset=UTF-8", utf8(Json.write(answer)));
                }
            } else {
                reply(ex, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    /** One API call, checked as the real server would: the sign, then the caller's credentials. */
    synchronized Map<String, Object> call(String path, Map<String, String> f, List<Multipart.Part> files) {
        String formData = f.containsKey("formData") ? f.get("formData") : "";
        Call c = new Call(this, formData, null, files);
        if (path.equals(STAT_PATH)) {
            if (!md5(base64(formData) + STAT_SALT).equals(f.get("sign"))) {
                return c.refuse("签名错误");
            }
            events.add(formData);
            return c.ok();
        }
        Endpoint e = endpoints.get(path);
        if (e == null) {
            return null;
        }
        if (!md5(base64(formData) + SALT).equals(f.get("sign"))) {
            return c.refuse("签名错误");
        }
        Account who = account(Call.toLong(String.valueOf(f.get("loginUserId"))));
        boolean signedIn = who != null && who.loginPwd().equals(f.get("loginUserPwd"));
        if (needsLogin.get(path)) {
            if (who == null) {
                return c.refuse("请先登录");
            }
            if (!signedIn) {
                Map<String, Object> m = c.refuse("您的账号已在别处登录");
                m.put("success", 2);
                return m;
            }
            if (who.disabled) {
                Map<String, Object> m = c.refuse("账号已被禁用");
                m.put("success", 3);
                return m;
            }
        }
        return e.answer(new Call(this, formData, signedIn ? who : null, files));
    }

    Map<String, Object> config() {
        String base = baseUrl();
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("root", base + "api/");
        c.put("source", base + "files/");
        c.put("imUpload", base + "im/");
        c.put("imSystem", jid(Prosody.SYSTEM));
        c.put("imHelper", jid(Prosody.HELPER));
        c.put("aboutHtml", "about.html");
        c.put("serviceHtml", "service.html");
        c.put("action", STAT_PATH);
        c.put("activityUrl", base + "pages/activity/?");
        c.put("activityCustomUrl", base + "pages/activityCustom?id=");
        c.put("newsUrl", base + "pages/news?id=");
        c.put("gameDynamicUrl", base + "pages/dynamic");
        c.put("dimensionCodeAndroid", "files/qrcode.png");
        c.put("alipay", base + "pages/alipayNotify");
        c.put("shareAddress", base + "pages/share");
        c.put("shareTitle", "一起来PK");
        c.put("shareCont", "小游戏PK，赢K币");
        c.put("libxwalkcoreUrl", base + "files/libxwalkcore.zip");
        c.put("libxwalkcoreVersion", "libxwalkcore");
        Map<String, Object> explain = new LinkedHashMap<String, Object>();
        explain.put("giftBag", "礼包码可在活动中获得，每个礼包码只能使用一次");
        explain.put("getGiftBag", "礼包已放入您的账户");
        explain.put("modifyPwd", "密码为6到16位字母或数字");
        explain.put("convertGood", "兑换成功，请在仓库中查看");
        explain.put("bindPhone", "绑定手机后可找回密码并在聊天室发言");
        explain.put("liuLiangBao", "流量包将在24小时内充值到绑定的手机号");
        explain.put("alreaddySend", "验证码已发送");
        c.put("explainInfo", Json.write(explain));
        c.put("channelState", channelState);
        c.put("countDown", countDown);
        c.put("rechargeMinGold", MallApi.MIN_GOLD);
        c.put("rechargeMinGoldAdd", MallApi.GOLD_STEP);
        for (String e : ENDPOINTS.split(" ")) {
            c.put(e, e);
        }
        return c;
    }

    private synchronized byte[] file(String path) {
        if (files.containsKey(path)) {
            return files.get(path);
        }
        return path.endsWith(".png") ? Png.forName(path, 48) : null;
    }

    /** WebApi's pages (activities, news, dynamics, ads, H5 games), else a plain placeholder (about, share...). */
    private synchronized String page(String name, Map<String, String> q) {
        String own = webApi.page(name, q);
        if (own != null) {
            return own;
        }
        String title = name, body = "<p>" + q + "</p>";
        if (name.equals("about.html")) {
            title = "关于我们";
            body = "<p>小游戏PK平台，与好友比拼分数赢K币。</p><p>客服QQ群：<a href=\"actioncopy:" + SERVICE_QQ
                    + "\">" + SERVICE_QQ + "</a>（点击复制）</p>";
        } else if (name.equals("service.html")) {
            title = "服务条款";
            body = "<p>1. 用户须遵守法律法规，文明发言。</p><p>2. K币、K钻和礼券仅限本平台内使用，不能兑换现金。</p>"
                    + "<p>3. 违规账号将被禁言或禁用。</p>";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static Map<String, String> form(String body) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<String, String>();
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            m.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return Collections.unmodifiableMap(m);
    }

    private static byte[] body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream o = ex.getResponseBody();
            o.write(body);
            o.close();
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(String s) {
        return Base64.getEncoder().encodeToString(utf8(s));
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(utf8(s))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
