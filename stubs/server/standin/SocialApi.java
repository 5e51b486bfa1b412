// Part of the stand-in for the app's game API server (see ApiServer): friends and messages. User
// search and recommendations, accepted friend requests (addFriendSuc), names and photos for roster
// JIDs, the chat room's notice, the seeded comments on game dynamics and news (kept by WebApi), and
// votes.
// Seeds a room notice, two votes (single and multiple choice) and comments on dynamic 1 and news 1.
// Answers follow RecommendFriend, GetFriendInfos, MucSysMessage, GameDynamicComments and
// GameActiveVote.
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SocialApi {
    static final int RECOMMEND = 8;

    private final ApiServer s;
    final List<Map<String, Object>> notices = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> votes = new ArrayList<Map<String, Object>>();
    /** Per vote id: each voter's chosen option ids. */
    private final Map<Long, Map<Integer, List<Long>>> ballots = new HashMap<Long, Map<Integer, List<Long>>>();
    /** The ids of the users who reported a friend request of theirs accepted (addFriendSuc), in order. */
    public final List<Integer> friendsAdded = java.util.Collections.synchronizedList(new ArrayList<Integer>());

    SocialApi(ApiServer s) {
        this.s = s;
        long now = s.now();
        addNotice("<p>欢迎来到公共聊天室！请文明发言，刷屏和广告将被禁言。</p>", now - 86400, now + 30 * 86400);
        vote(1, "你最喜欢哪款PK游戏？", 0, "指尖跳跃", 12, "消除达人", 8, "疾速飞车", 5);
        vote(2, "你希望增加哪些玩法？", 1, "好友对战", 20, "淘汰赛", 14, "组队PK", 9, "每日挑战", 17);
        List<Account> all = s.accounts();
        for (int k = 12; k >= 1 && !all.isEmpty(); k--) {
            Account a = all.get(k % all.size());
            s.webApi.comment("dynamic:1", a, "第" + k + "条评论：这个玩法不错", now - k * 3600L);
            s.webApi.comment("news:1", a, "第" + k + "条评论：支持这个活动", now - k * 3600L);
        }
        s.on("searchFriend", true, this::search);
        s.on("recommendFriend", true, this::recommend);
        s.on("addFriendSuc", true, c -> {
            friendsAdded.add(c.user.id);
            return c.ok();
        });
        s.on("getFriendInfo", true, this::friendInfo);
        s.on("sysNotice", true, this::notice);
        s.on("getVoteInfo", true, c -> voteAnswer(c, c.bare()));
        s.on("submitSelectOptions", true, this::submitVote);
    }

    private void vote(long id, String title, int multiple, Object... options) {
        Map<String, Object> v = new LinkedHashMap<String, Object>();
        v.put("id", id);
        v.put("title", title);
        v.put("multiple", multiple);
        List<Object> list = new ArrayList<Object>();
        for (int k = 0; k < options.length; k += 2) {
            Map<String, Object> o = new LinkedHashMap<String, Object>();
            o.put("id", id * 10 + k / 2 + 1);
            o.put("optionTitle", options[k]);
            o.put("optionVotePeople", ((Integer) options[k + 1]).longValue());
            list.add(o);
        }
        v.put("options", list);
        votes.add(v);
    }

    // ---- for tests ----

    /** A room notice (HTML) shown from start to end (seconds); sysNotice answers the latest in force. */
    public void addNotice(String html, long start, long end) {
        synchronized (s) {
            Map<String, Object> n = new LinkedHashMap<String, Object>();
            n.put("id", notices.size() + 1);
            n.put("endTime", end);
            n.put("content", html);
            n.put("startTime", start);
            notices.add(n);
        }
    }

    /** A seeded vote, live: {id, title, multiple, options [{id, optionTitle, optionVotePeople}]}. */
    public Map<String, Object> vote(long id) {
        for (Map<String, Object> v : votes) {
            if (((Number) v.get("id")).longValue() == id) {
                return v;
            }
        }
        return null;
    }

    // ---- endpoints ----

    private static Map<String, Object> user(Account a, ApiServer s) {
        Map<String, Object> d = new LinkedHashMap<String, Object>();
        d.put("icon", a.icon);
        d.put("id", String.valueOf(a.id));
        d.put("imLoginId", s.jid(a.imUser));
        d.put("nickname", a.nickname);
        d.put("sex", a.sex);
        return d;
    }

    /** formData = text: the users (not the caller) whose login id or user id is it, or whose nickname holds it. */
    private Map<String, Object> search(ApiServer.Call c) {
        String q = c.formData.trim().toLowerCase();
        if (q.isEmpty()) {
            return c.refuse("请输入对方的账号或昵称");
        }
        List<Object> found = new ArrayList<Object>();
        for (Account a : s.accounts) {
            if (a != c.user && !a.disabled && (a.loginId.equalsIgnoreCase(q) || String.valueOf(a.id).equals(q)
                    || a.nickname.toLowerCase().contains(q))) {
                found.add(user(a, s));
            }
        }
        Map<String, Object> m = c.ok();
        m.put("data", found);
        return m;
    }

    /** Other users, the most wins first, at most RECOMMEND. */
    private Map<String, Object> recommend(ApiServer.Call c) {
        List<Account> others = new ArrayList<Account>();
        for (Account a : s.accounts) {
            if (a != c.user && !a.disabled) {
                others.add(a);
            }
        }
        others.sort((a, b) -> b.win - a.win);
        List<Object> list = new ArrayList<Object>();
        for (Account a : others.subList(0, Math.min(RECOMMEND, others.size()))) {
            list.add(user(a, s));
        }
        Map<String, Object> m = c.ok();
        m.put("data", list);
        return m;
    }

    /** formData = a JSON array of JIDs: the users among them (others are left out). */
    private Map<String, Object> friendInfo(ApiServer.Call c) {
        Object ids;
        try {
            ids = Json.read(c.formData);
        } catch (IllegalArgumentException e) {
            ids = null;
        }
        if (!(ids instanceof List)) {
            return c.refuse("参数错误");
        }
        Set<String> jids = new LinkedHashSet<String>();
        for (Object j : (List<?>) ids) {
            jids.add(String.valueOf(j).split("/")[0].toLowerCase());
        }
        List<Object> list = new ArrayList<Object>();
        for (String jid : jids) {
            for (Account a : s.accounts) {
                if (s.jid(a.imUser).equals(jid)) {
                    Map<String, Object> d = new LinkedHashMap<String, Object>();
                    d.put("gold", (int) a.gold);
                    d.put("icon", a.icon);
                    d.put("id", (long) a.id);
                    d.put("imLoginId", s.jid(a.imUser));
                    d.put("nickname", a.nickname);
                    d.put("win", a.win);
                    list.add(d);
                }
            }
        }
        Map<String, Object> m = c.ok();
        m.put("data", list);
        return m;
    }

    /** The latest notice in force now; none leaves data out (the room hides the notice). */
    private Map<String, Object> notice(ApiServer.Call c) {
        long now = s.now();
        Map<String, Object> m = c.ok();
        for (Map<String, Object> n : notices) {
            if ((Long) n.get("startTime") <= now && now < (Long) n.get("endTime")) {
                m.put("data", n);
            }
        }
        return m;
    }

    /** The vote with its counts, and voted = the caller's chosen option ids (empty before voting). */
    private Map<String, Object> voteAnswer(ApiServer.Call c, long id) {
        Map<String, Object> v = vote(id);
        if (v == null) {
            return c.refuse("投票不存在");
        }
        Map<String, Object> d = new LinkedHashMap<String, Object>(v);
        List<Long> mine = ballots.getOrDefault(id, new HashMap<Integer, List<Long>>()).get(c.user.id);
        d.put("voted", mine == null ? new ArrayList<Long>() : mine);
        Map<String, Object> m = c.ok();
        m.put("data", d);
        return m;
    }

    /** {voteId, optionIds}: one vote per user; one option unless the vote is multiple; counts go up. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> submitVote(ApiServer.Call c) {
        long id = c.num("voteId");
        Map<String, Object> v = vote(id);
        if (v == null) {
            return c.refuse("投票不存在");
        }
        Map<Integer, List<Long>> voters = ballots.computeIfAbsent(id, k -> new HashMap<Integer, List<Long>>());
        if (voters.containsKey(c.user.id)) {
            return c.refuse("您已经投过票了");
        }
        Object raw = c.json().get("optionIds");
        Set<Long> chosen = new LinkedHashSet<Long>();
        for (Object o : raw instanceof List ? (List<Object>) raw : new ArrayList<Object>()) {
            chosen.add(((Number) o).longValue());
        }
        if (chosen.isEmpty()) {
            return c.refuse("请选择投票选项");
        }
        if ((Integer) v.get("multiple") == 0 && chosen.size() > 1) {
            return c.refuse("该投票只能选择一项");
        }
        List<Map<String, Object>> options = (List<Map<String, Object>>) v.get("options");
        List<Map<String, Object>> picked = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : options) {
            if (chosen.contains(((Number) o.get("id")).longValue())) {
                picked.add(o);
            }
        }
        if (picked.size() != chosen.size()) {
            return c.refuse("投票选项不存在");
        }
        for (Map<String, Object> o : picked) {
            o.put("optionVotePeople", (Long) o.get("optionVotePeople") + 1);
        }
        voters.put(c.user.id, new ArrayList<Long>(chosen));
        Map<String, Object> m = voteAnswer(c, id);
        m.put("description", "投票成功");
        return m;
    }
}
