// Part of the stand-in for the app's game API server (see ApiServer): the mall. Recharge goods paid
// from a balance (platformPay) or by Alipay / WeChat Pay (createPayOrder, weCharPay: these only
// create an order; the billing services are stand-ins, so nothing here marks an order paid), the
// K-diamond to K-coin exchange, the shop's goods exchanged for a balance (virtual card, phone data
// package, physical good to the shipping address), the exchange records and the address.
// Entries are maps keyed by the fields of GetRechargeGoods.DATA, GetShopGoods.DATA and
// GetGoodRecord.DATA. Currencies by priceType / sellType: 0 gold (K币), 1 giftVoucher (K钻),
// 2 RMB (third-party pay), 3 pkGift (礼券).
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Seeds five recharge goods and six shop goods as field maps, then registers the mall endpoints on
 * the ApiServer, whose handlers read and change those live lists and the caller's Account. Balance
 * moves go through credit, which adjusts gold, giftVoucher or pkGift (any other currency is
 * ignored) and adds the amount to the answer's matching add* field before putBalances. convertGood
 * searches only the goods shown() now and checks stock, lifeTime, activity window, RMB price,
 * balance, phone and saved address in that order before filing a record and decrementing a
 * positive goodNum. Third-party orders are appended to orders unpaid.
 */
public final class MallApi {
    /** The K-coin exchange: at least MIN_GOLD, in steps of GOLD_STEP, GOLD_PER_DIAMOND K-coins a K-diamond. */
    static final int MIN_GOLD = 1000, GOLD_STEP = 100, GOLD_PER_DIAMOND = 100;
    static final int VIRTUAL = 1, DATA_PACKAGE = 2, PHYSICAL = 3;
    static final int ALIPAY = 1, WECHAT = 3;
    private static final String[] CURRENCY = {"K币", "K钻", "人民币", "礼券"};

    private final ApiServer s;
    private final Random random = new Random();
    final List<Map<String, Object>> rechargeGoods = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> shopGoods = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
    private int nextRecord = 1;

    MallApi(ApiServer s) {
        this.s = s;
        int now = (int) s.now(), day = 86400;
        recharge(1, "10K钻兑换1000K币", 10, 1, 0, 1000, 0, 0, 0);
        recharge(2, "1200K币兑换10K钻", 1200, 0, 1, 10, 0, 0, 0);
        recharge(3, "10礼券兑换300K币", 10, 3, 0, 300, 0, 0, 0);
        recharge(4, "6元购买6K钻", 6, 2, 1, 6, 0, 0, 0);
        recharge(5, "30元购买30K钻，加赠3K钻", 30, 2, 1, 30, 0, 0, 3);
        shop(1, "10元游戏点卡", "点卡", "兑换后获得卡号与密码", 800, 0, now + 180 * day, VIRTUAL, 20, 0, 0);
        shop(2, "30M流量包", "流量", "充值到您填写的手机号", 10, 1, -1, DATA_PACKAGE, -1, 0, 0);
        shop(3, "定制T恤", "实物", "兑换后两个工作日内发货", 8, 3, -1, PHYSICAL, 5, 0, 0);
        shop(4, "周末限时点卡", "限时", "周末活动期间兑换", 500, 0, -1, VIRTUAL, 10, now + 2 * day, now + 4 * day);
        shop(5, "旧版点卡", "过期", "已过有效期", 300, 0, now - day, VIRTUAL, 10, 0, 0);
        shop(6, "限量手办", "实物", "已全部兑完", 100, 3, -1, PHYSICAL, 0, 0, 0);
        s.on("getRechargeGoods", true, this::rechargeGoods);
        s.on("getRechargeGood", true, c -> one(c, rechargeGoods));
        s.on("platformPay", true, this::platformPay);
        s.on("createPayOrder", true, c -> order(c, ALIPAY));
        s.on("weCharPay", true, c -> order(c, WECHAT));
        s.on("convert", true, this::convert);
        s.on("getShopGoods", true, this::shopGoods);
        s.on("getShopGood", true, c -> one(c, shown()));
        s.on("convertGood", true, this::convertGood);
        s.on("getGoodRecord", true, this::goodRecord);
        s.on("delGoodRecord", true, this::delGoodRecord);
        s.on("getAddress", true, this::address);
        s.on("makeAddress", true, this::makeAddress);
    }

    private void recharge(int id, String description, int price, int priceType, int sellType, int sellCount,
            int presentGold, int presentPkGift, int presentGiftVoucher) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("id", id);
        g.put("description", description);
        g.put("price", price);
        g.put("sellType", sellType);
        g.put("presentPkGift", presentPkGift);
        g.put("presentGold", presentGold);
        g.put("sellCount", sellCount);
        g.put("presentGfitVoucher", presentGiftVoucher);
        g.put("priceType", priceType);
        rechargeGoods.add(g);
    }

    private void shop(int id, String title, String remark, String description, int price, int priceType,
            int lifeTime, int goodType, int goodNum, int activityStart, int activityEnd) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("id", id);
        g.put("title", title);
        g.put("remark", remark);
        g.put("description", description);
        g.put("price", price);
        g.put("priceType", priceType);
        g.put("lifeTime", lifeTime);
        g.put("goodType", goodType);
        g.put("goodNum", goodNum);
        g.put("icon", "img/good" + id + ".png");
        g.put("activityStartTime", activityStart);
        g.put("activityEndTime", activityEnd);
        g.put("showtime", -1);
        g.put("hideTime", 0);
        shopGoods.add(g);
    }

    // ---- for tests ----

    /** A seeded recharge good, live (a test may change it). */
    public Map<String, Object> rechargeGood(int id) {
        return find(rechargeGoods, id);
    }

    /** A seeded shop good, live. */
    public Map<String, Object> shopGood(int id) {
        return find(shopGoods, id);
    }

    /** The pay orders created, oldest first: {id, userId, goodId, type (1 Alipay, 3 WeChat), price, paid}. */
    public List<Map<String, Object>> orders() {
        synchronized (s) {
            return new ArrayList<Map<String, Object>>(orders);
        }
    }

    // ---- endpoints ----

    private static Map<String, Object> find(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> e : list) {
            if (num(e, "id") == id) {
                return e;
            }
        }
        return null;
    }

    private static int num(Map<String, Object> e, String key) {
        return ((Number) e.get(key)).intValue();
    }

    private static Map<String, Object> one(ApiServer.Call c, List<Map<String, Object>> list) {
        Map<String, Object> g = find(list, c.bare());
        if (g == null) {
            return c.refuse("商品不存在");
        }
        Map<String, Object> m = c.ok();
        m.put("data", g);
        return m;
    }

    private Map<String, Object> rechargeGoods(ApiServer.Call c) {
        Map<String, Object> m = c.ok();
        m.put("data", rechargeGoods);
        return m;
    }

    /** The caller's balance in a currency (0 gold, 1 giftVoucher, 3 pkGift). */
    private static long balance(Account u, int currency) {
        return currency == 0 ? u.gold : currency == 1 ? u.giftVoucher : u.pkGift;
    }

    /** Adds to a balance and to the answer's matching add* field. */
    private static void credit(Account u, Map<String, Object> m, int currency, long amount) {
        if (currency == 0) {
            u.gold += amount;
        } else if (currency == 1) {
            u.giftVoucher += amount;
        } else if (currency == 3) {
            u.pkGift += amount;
        } else {
            return;
        }
        String key = currency == 0 ? "addGold" : currency == 1 ? "addGiftVoucher" : "addPkGift";
        m.put(key, (Long) m.get(key) + amount);
    }

    /** Buys a recharge good with a balance: the price is taken, sellCount and the presents given. */
    private Map<String, Object> platformPay(ApiServer.Call c) {
        Account u = c.user;
        Map<String, Object> g = find(rechargeGoods, c.bare());
        if (g == null) {
            return c.refuse("商品不存在");
        }
        int priceType = num(g, "priceType"), price = num(g, "price");
        if (priceType == 2) {
            return c.refuse("该商品需使用支付宝或微信支付");
        }
        if (balance(u, priceType) < price) {
            return c.refuse("您的" + CURRENCY[priceType] + "不足，请先充值");
        }
        Map<String, Object> m = c.ok();
        credit(u, m, priceType, -price);
        credit(u, m, num(g, "sellType"), num(g, "sellCount"));
        credit(u, m, 0, num(g, "presentGold"));
        credit(u, m, 1, num(g, "presentGfitVoucher"));
        credit(u, m, 3, num(g, "presentPkGift"));
        u.putBalances(m);
        m.put("description", "购买成功");
        return m;
    }

    /** An unpaid order for a good sold for RMB: its id (Alipay's out_trade_no), or WeChat's PayReq fields. */
    private Map<String, Object> order(ApiServer.Call c, int type) {
        Map<String, Object> g = find(rechargeGoods, c.num("goodId"));
        if (g == null) {
            return c.refuse("商品不存在");
        }
        if (num(g, "priceType") != 2) {
            return c.refuse("该商品不支持第三方支付");
        }
        if (c.num("type") != type) {
            return c.refuse("支付方式错误");
        }
        String id = s.now() + String.format("%04d", orders.size() + 1) + "_" + c.user.id;
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("id", id);
        o.put("userId", c.user.id);
        o.put("goodId", num(g, "id"));
        o.put("type", type);
        o.put("price", num(g, "price"));
        o.put("paid", false);
        orders.add(o);
        Map<String, Object> m = c.ok();
        if (type == ALIPAY) {
            m.put("data", id);
        } else {
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            d.put("timestamp", String.valueOf(s.now()));
            d.put("prepayId", "wx" + id);
            d.put("sign", ApiServer.md5("prepayid=wx" + id + "&timestamp=" + d.get("timestamp")));
            m.put("data", d);
        }
        return m;
    }

    /** formData = K-coins wanted: at least MIN_GOLD in steps of GOLD_STEP, paid in K-diamonds; answers MyUserInfo. */
    private Map<String, Object> convert(ApiServer.Call c) {
        Account u = c.user;
        long gold = c.bare();
        if (gold < MIN_GOLD || (gold - MIN_GOLD) % GOLD_STEP != 0) {
            return c.refuse("兑换数量至少" + MIN_GOLD + "K币，且为" + GOLD_STEP + "的倍数");
        }
        long cost = gold / GOLD_PER_DIAMOND;
        if (u.giftVoucher < cost) {
            return c.refuse("您的K钻不足，请先充值");
        }
        Map<String, Object> m = c.ok();
        credit(u, m, 1, -cost);
        credit(u, m, 0, gold);
        u.putBalances(m);
        m.put("description", "兑换成功，获得" + gold + "K币");
        m.put("data", u.data(s, true));
        return m;
    }

    /** The goods shown now: showtime -1 always, 0 never, else from showtime until hideTime (0 = no end). */
    private List<Map<String, Object>> shown() {
        long now = s.now();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : shopGoods) {
            int show = num(g, "showtime"), hide = num(g, "hideTime");
            if (show == -1 || (show > 0 && show <= now && (hide == 0 || now < hide))) {
                list.add(g);
            }
        }
        return list;
    }

    private Map<String, Object> shopGoods(ApiServer.Call c) {
        Map<String, Object> m = c.ok();
        m.put("data", shown());
        return m;
    }

    /**
     * Exchanges a shop good for its price. Refused: sold out, expired (lifeTime), outside its
     * activity time, a balance too low, a data package without a valid phone, a physical good
     * without a saved address. data: "cardNo ,password" for a virtual good, else the record id.
     */
    private Map<String, Object> convertGood(ApiServer.Call c) {
        Account u = c.user;
        Map<String, Object> g = find(shown(), c.num("goodId"));
        long now = s.now();
        if (g == null) {
            return c.refuse("商品不存在");
        }
        int priceType = num(g, "priceType"), price = num(g, "price"), type = num(g, "goodType");
        int lifeTime = num(g, "lifeTime"), start = num(g, "activityStartTime");
        String phone = String.valueOf(c.num("phoneNo"));
        if (num(g, "goodNum") == 0) {
            return c.refuse("该商品已兑换完");
        }
        if (lifeTime != -1 && now > lifeTime) {
            return c.refuse("该商品已过期");
        }
        if (start != 0 && now < start) {
            return c.refuse("活动尚未开始");
        }
        if (start != 0 && now > num(g, "activityEndTime")) {
            return c.refuse("活动已结束");
        }
        if (priceType == 2) {
            return c.refuse("该商品不能用余额兑换");
        }
        if (balance(u, priceType) < price) {
            return c.refuse("您的" + CURRENCY[priceType] + "不足");
        }
        if (type == DATA_PACKAGE && !phone.matches("1\\d{10}")) {
            return c.refuse("请输入正确的11位手机号码");
        }
        if (type == PHYSICAL && (u.userState & Account.ADDRESS_SAVED) == 0) {
            return c.refuse("请先填写收货地址");
        }
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("id", nextRecord++);
        r.put("goodId", num(g, "id"));
        r.put("createTime", (int) now);
        r.put("workTime", type == VIRTUAL ? (int) now : 0);
        r.put("liftTime", lifeTime);
        r.put("workState", type == VIRTUAL ? 1 : 0);
        r.put("goodKey", type == VIRTUAL ? "KP" + digits(10) : type == DATA_PACKAGE ? phone : "");
        r.put("goodPwd", type == VIRTUAL ? digits(4) + "-" + digits(4) + "-" + digits(4) + "-" + digits(4) : "");
        r.put("title", g.get("title"));
        r.put("description", g.get("description"));
        r.put("goodType", type);
        r.put("icon", g.get("icon"));
        r.put("remark", g.get("remark"));
        r.put("userId", u.id);
        u.goodRecords.add(0, r);
        if (num(g, "goodNum") > 0) {
            g.put("goodNum", num(g, "goodNum") - 1);
        }
        Map<String, Object> m = c.ok();
        credit(u, m, priceType, -price);
        u.putBalances(m);
        m.put("description", "兑换成功，请在仓库中查看");
        m.put("data", type == VIRTUAL ? r.get("goodKey") + " ," + r.get("goodPwd") : String.valueOf(r.get("id")));
        return m;
    }

    private String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    private Map<String, Object> goodRecord(ApiServer.Call c) {
        Map<String, Object> m = c.ok();
        m.put("data", c.user.goodRecords);
        return m;
    }

    private Map<String, Object> delGoodRecord(ApiServer.Call c) {
        Map<String, Object> r = find(c.user.goodRecords, c.bare());
        if (r == null) {
            return c.refuse("记录不存在");
        }
        c.user.goodRecords.remove(r);
        Map<String, Object> m = c.ok();
        m.put("description", "删除成功");
        m.put("data", new LinkedHashMap<String, Object>());
        return m;
    }

    private Map<String, Object> address(ApiServer.Call c) {
        Account u = c.user;
        if ((u.userState & Account.ADDRESS_SAVED) == 0) {
            return c.refuse("您还没有填写收货地址");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("getUserAddress", u.address);
        d.put("getUserName", u.addressName);
        d.put("getUserPhone", u.addressPhone);
        Map<String, Object> m = c.ok();
        m.put("data", d);
        return m;
    }

    private Map<String, Object> makeAddress(ApiServer.Call c) {
        Account u = c.user;
        String address = c.str("address").trim(), name = c.str("name").trim(), phone = String.valueOf(c.num("phone"));
        if (address.isEmpty() || name.isEmpty()) {
            return c.refuse("请填写收货人和收货地址");
        }
        if (!phone.matches("1\\d{10}")) {
            return c.refuse("请输入正确的11位手机号码");
        }
        u.address = address;
        u.addressName = name;
        u.addressPhone = phone;
        u.userState |= Account.ADDRESS_SAVED;
        Map<String, Object> m = c.ok();
        m.put("description", "收货地址已保存");
        return m;
    }
}
