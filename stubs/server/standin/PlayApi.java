// Part of the stand-in for the app's game API server (see ApiServer): games, the PK list, ads,
// activities and PK gold. Holds a few seeded games (PK and plain), ads and activities whose times
// put them coming, on and ended relative to the server's start. Entries are maps keyed by the
// field names of GetGameDetail.DATA, GetAdList.DATA and getActiveList.DATA.ActiviteDATA.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlayApi {
    static final int FIRST_PK_GAME = 101;
    /** Page sizes: the PK carousel takes one page; the games and activities tabs page on. */
    static final int PK_PAGE = 20, PAGE = 5;
    static final long DAY = 86400;

    private final ApiServer s;
    final List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> ads = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> activities = new ArrayList<Map<String, Object>>();

    PlayApi(ApiServer s) {
        this.s = s;
        long now = s.now();
        game(101, "指尖跳跃", "Finger Jump", 1, 1, 3200, 8, now - 30 * DAY, 0, "点准时机跳上平台，跳得越远分越高");
        game(102, "消除达人", "Match Master", 1, 2, 5400, 9, now - 10 * DAY, 0, "三个相同即可消除，限时比拼消除分数");
        // 13: the game the laboratory's demo screens (TestReflectDemoActivity, jsdemo.html) ask for
        game(13, "疾速飞车", "Speed Racer", 1, 1, 900, 7, now - 1 * DAY, 1, "躲开障碍冲向终点，即将开放");
        game(201, "快乐农场", "Happy Farm", 0, 3, 8000, 8, now - 60 * DAY, 0, "种菜养殖，经营自己的农场");
        game(202, "宝石迷阵", "Gem Maze", 0, 2, 1500, 6, now - 2 * DAY, 0, "交换宝石连成一线");
        game(203, "星际射手", "Star Shooter", 0, 1, 600, 5, now - 20 * DAY, 0, "驾驶战机击落来袭的敌人");
        for (Map<String, Object> g : games) {
            if ((Integer) g.get("filter") == 0) {
                g.put("packet", s.baseUrl() + "pages/h5game?id=" + g.get("id"));
            }
        }
        ad(1, 1, "PK游戏：指尖跳跃", String.valueOf(FIRST_PK_GAME), 1);
        ad(2, 2, "新手PK周赛", "1", 5);
        ad(3, 3, "活动专题", s.baseUrl() + "pages/ad?id=3", 3);
        activity(1, 101, "新手PK周赛", 2, now - 2 * DAY, now + 5 * DAY);
        activity(2, 102, "周末淘汰赛", 2, now + 2 * DAY, now + 4 * DAY);
        activity(3, 101, "春节擂台", 1, now - 10 * DAY, now - 3 * DAY);
        s.on("getPkList", true, this::pkList);
        s.on("getGames", true, this::games);
        s.on("getGameDetail", true, this::gameDetail);
        s.on("getAdList", true, this::adList);
        s.on("getActivityList", true, this::activityList);
        s.on("showPkGold", true, this::showPkGold);
        s.on("getPkGold", true, this::getPkGold);
    }

    private void game(int id, String title, String titleEn, int filter, int typeId, int download, int star,
            long releaseTime, int notStart, String about) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("id", id);
        g.put("title", title);
        g.put("titleEn", titleEn);
        g.put("filter", filter);
        g.put("typeId", typeId);
        g.put("download", download);
        g.put("star", star);
        g.put("releaseTime", releaseTime);
        g.put("notStart", notStart);
        g.put("about", about);
        g.put("rule", "限定时间内得分高者获胜，赢取对方下注的K币");
        g.put("sortValue", games.size()); // the order seeded here
        g.put("ico", "icon/game" + id + ".png");
        g.put("gameVideoImg", "img/game" + id + "_video.png");
        g.put("competitionImg", "img/game" + id + "_pk.png");
        for (int k = 1; k <= 3; k++) {
            g.put("gamePhotos" + k, "img/game" + id + "_" + k + ".png");
        }
        g.put("gameType", 0);
        g.put("gameState", 0);
        g.put("language", 0);
        g.put("useTop", 1);
        g.put("lottery", 0);
        g.put("version", "1");
        g.put("packetSize", "2.0M");
        g.put("comeForm", "官方");
        g.put("goldRatio", "1:1");
        g.put("zipUrl", "games/" + id + ".zip");
        g.put("pkPlayCount", 3);
        g.put("pkTimeout", 300);
        g.put("pkServerIp", "127.0.0.1");
        g.put("pkServerPort", 0);
        g.put("pkTaxRate", 500);
        g.put("showSize", 1);
        g.put("showTime", 1);
        g.put("minGold", 100);
        g.put("maxGold", 100000);
        g.put("leftGold", 100);
        g.put("middleGold", 1000);
        g.put("rightGold", 10000);
        games.add(g);
    }

    private void ad(int id, int orderBy, String description, String link, int linkType) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", id);
        a.put("state", 1);
        a.put("orderBy", orderBy);
        a.put("description", description);
        a.put("img", "img/ad" + id + ".png");
        a.put("link", link);
        a.put("linkType", linkType);
        ads.add(a);
    }

    void activity(int id, int gameId, String title, int type, long start, long end) {
        Map<String, Object> a = new LinkedHashMap<String, Object>();
        a.put("id", id);
        a.put("gameId", gameId);
        a.put("title", title);
        a.put("advertising", "img/activity" + id + ".png");
        a.put("advertisingSmall", "img/activity" + id + "_s.png");
        a.put("activityType", type);
        a.put("startTime", start);
        a.put("endTime", end);
        a.put("showTime", start - 7 * DAY);
        a.put("hideTime", end + 30 * DAY);
        a.put("fee_type", 0);
        a.put("entryFee", 100);
        activities.add(a);
    }

    Map<String, Object> game(long id) {
        return find(games, id);
    }

    Map<String, Object> activity(long id) {
        return find(activities, id);
    }

    private static Map<String, Object> find(List<Map<String, Object>> list, long id) {
        for (Map<String, Object> e : list) {
            if (((Number) e.get("id")).longValue() == id) {
                return e;
            }
        }
        return null;
    }

    static long num(Map<String, Object> e, String key) {
        return ((Number) e.get(key)).longValue();
    }

    /** One page (from 1) as GetPkList.DATA / getActiveList.DATA: counters and dataList. */
    static Map<String, Object> page(List<Map<String, Object>> all, long pageNo, int size) {
        int p = (int) Math.max(1, pageNo);
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("currentPageNo", p);
        d.put("currentPageSize", size);
        d.put("totalCount", all.size());
        d.put("totalPageCount", (all.size() + size - 1) / size);
        int from = Math.min(all.size(), (p - 1) * size);
        d.put("dataList", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + size))));
        return d;
    }

    /** formData = page: the PK games (filter 1), by sortValue. */
    private Map<String, Object> pkList(ApiServer.Call c) {
        List<Map<String, Object>> pk = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : games) {
            if (num(g, "filter") == 1) {
                pk.add(g);
            }
        }
        pk.sort(Comparator.comparingLong(g -> num(g, "sortValue")));
        Map<String, Object> m = c.ok();
        m.put("data", page(pk, c.bare(), PK_PAGE));
        return m;
    }

    /**
     * Category filter 0 all, 1 PK games, 2 newest (releaseTime), 3 hottest (download), 4 recently
     * played by the caller; narrowed by typeId (0 = any) and searchTitle (in title or titleEn).
     */
    private Map<String, Object> games(ApiServer.Call c) {
        long filter = c.num("filter"), typeId = c.num("typeId");
        String search = c.str("searchTitle").trim().toLowerCase();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        if (filter == 4) {
            for (int k = c.user.played.size() - 1; k >= 0; k--) {
                Map<String, Object> g = game(c.user.played.get(k));
                if (g != null && !list.contains(g)) {
                    list.add(g);
                }
            }
        } else {
            for (Map<String, Object> g : games) {
                if (filter != 1 || num(g, "filter") == 1) {
                    list.add(g);
                }
            }
            String key = filter == 2 ? "releaseTime" : filter == 3 ? "download" : "sortValue";
            Comparator<Map<String, Object>> order = Comparator.comparingLong(g -> num(g, key));
            list.sort(filter == 2 || filter == 3 ? order.reversed() : order);
        }
        list.removeIf(g -> (typeId != 0 && num(g, "typeId") != typeId) || !(search.isEmpty()
                || ((String) g.get("title")).toLowerCase().contains(search)
                || ((String) g.get("titleEn")).toLowerCase().contains(search)));
        Map<String, Object> m = c.ok();
        m.put("data", page(list, c.num("pageNo"), PAGE));
        return m;
    }

    private Map<String, Object> gameDetail(ApiServer.Call c) {
        Map<String, Object> g = game(c.bare());
        if (g == null) {
            return c.refuse("游戏不存在");
        }
        Map<String, Object> m = c.ok();
        m.put("data", g);
        return m;
    }

    /** The ads in service (state 1), by orderBy. */
    private Map<String, Object> adList(ApiServer.Call c) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : ads) {
            if (num(a, "state") == 1) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong(a -> num(a, "orderBy")));
        Map<String, Object> m = c.ok();
        m.put("data", list);
        return m;
    }

    /** formData = page: the activities shown now (showTime..hideTime), latest start first. */
    private Map<String, Object> activityList(ApiServer.Call c) {
        long now = s.now();
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> a : activities) {
            if (num(a, "showTime") <= now && now < num(a, "hideTime")) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingLong((Map<String, Object> a) -> num(a, "startTime")).reversed());
        Map<String, Object> m = c.ok();
        m.put("data", page(list, c.bare(), PAGE));
        return m;
    }

    /** The caller's PK winnings waiting to be claimed. */
    private Map<String, Object> showPkGold(ApiServer.Call c) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("pkGold", c.user.pendingPkGold);
        d.put("winCount", c.user.pendingPkWins);
        Map<String, Object> m = c.ok();
        m.put("data", d);
        return m;
    }

    /** Moves the PK winnings into the caller's gold; refused when there are none. */
    private Map<String, Object> getPkGold(ApiServer.Call c) {
        Account u = c.user;
        long claimed = u.pendingPkGold;
        if (claimed == 0) {
            return c.refuse("没有可领取的K币");
        }
        u.gold += claimed;
        u.pendingPkGold = 0;
        u.pendingPkWins = 0;
        Map<String, Object> m = c.ok();
        m.put("addGold", claimed);
        return m;
    }
}
