/*
 * Robolectric tests that register ChatProvider and RosterProvider under a plain Application,
 * insert rows through a ContentResolver, and run the exact selections, projections and sort
 * strings that the app's adapters and activities pass. They check the order, counts and values
 * that come back. The chat helper fixes media, messageremind, eventtype and jsonid, and derives
 * pid from the date. column drains and closes each cursor it reads.
 */
package com.belvitro.assistant.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat and roster providers answer the callers' own queries, updates and deletes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatProvidersTest {

    /**
     * Owner id for most rows. The c@host row uses a different myid to show that queries filter by
     * owner.
     */
    private static final String ME = "me@host";
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Both providers must be registered before any resolver call, each under its own
        // CONTENT_URI authority, or resolver calls to that authority fail.
        Robolectric.setupContentProvider(ChatProvider.class, ChatProvider.CONTENT_URI.getAuthority());
        Robolectric.setupContentProvider(RosterProvider.class, RosterProvider.CONTENT_URI.getAuthority());
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The arguments are jid, myid, from_me, message, date, read, subscription and reciept, in that
     * order. pid is "p" plus the date, so date 1000 gives "p1000".
     */
    private Uri chat(String jid, String myid, int fromMe, String message, long date, int read,
            int subscription, int reciept) {
        ContentValues v = new ContentValues();
        v.put("from_me", fromMe);
        v.put("jid", jid);
        v.put("message", message);
        v.put("read", read);
        v.put("date", date);
        v.put("pid", "p" + date);
        v.put("myid", myid);
        v.put("media", "text");
        v.put("subscription", subscription);
        v.put("messageremind", 14);
        v.put("eventtype", 4);
        v.put("jsonid", "0");
        v.put("reciept", reciept);
        return resolver.insert(ChatProvider.CONTENT_URI, v);
    }

    /**
     * Reads the named column from every remaining row and then closes the cursor, so the cursor
     * cannot be used after this call.
     */
    private List<String> column(Cursor c, String name) {
        List<String> out = new ArrayList<String>();
        while (c.moveToNext()) {
            out.add(c.getString(c.getColumnIndexOrThrow(name)));
        }
        c.close();
        return out;
    }

    @Test
    public void recentChatsAndPagedHistory() {
        chat("a@host", ME, 0, "a1", 1000, 1, 0, 1);
        chat("a@host", ME, 0, "a2", 2000, 0, 0, 1);
        chat("a@host", ME, 1, "a3", 3000, 1, 0, 1);
        chat("a@host", ME, 2, "notice", 3500, 1, 0, 1);
        chat("a@host", ME, 1, "unsent", 3600, 0, 0, 0);
        chat("b@host", ME, 0, "b1", 2500, 0, 0, 1);
        chat("c@host", "other@host", 0, "c1", 4000, 0, 0, 1);
        chat("d@host", ME, 2, "request", 5000, 0, 3, 1);

        // RecentChatAdapter: the newest row of each of my plain conversations, newest first.
        Cursor recent = resolver.query(ChatProvider.CONTENT_URI,
                new String[] { "_id", "date", "from_me", "jid", "message", "read", "subscription", "eventtype", "media" },
                "_id in (select max(_id) from chats where myid = ?  AND subscription = 0  group by jid having count(*)>0)",
                new String[] { ME }, "date DESC,_id DESC");
        // Only a@host and b@host rows have myid ME and subscription 0. max(_id) picks a@host's
        // fifth insert, "unsent" at date 3600, and b1 at 2500. Sorting by date descending gives
        // unsent then b1. The pick is by _id, and an unreceipted row still counts.
        assertEquals(List.of("unsent", "b1"), column(recent, "message"));

        // Its unread count per conversation, with count(pid) in the projection.
        Cursor unread = resolver.query(ChatProvider.CONTENT_URI, new String[] { "count(pid)", "date", "message" },
                "jid = ? AND from_me = 0 AND read = 0 AND myid = ?", new String[] { "a@host", ME }, "date DESC,_id DESC");
        // Among a@host's incoming rows only a2 has read = 0, so the count(pid) aggregate returns
        // one row with the value 1.
        assertTrue(unread.moveToFirst());
        assertEquals(1, unread.getInt(0));
        unread.close();

        // ChatActivity: the page size travels in the sort order; notices and unreceipted rows stay out.
        String where = "jid=? AND myid=? AND from_me != 2 AND reciept = 1 ";
        String[] args = { "a@host", ME };
        // The selection drops "notice" (from_me 2) and "unsent" (reciept 0), which leaves a1, a2
        // and a3. "limit 2 offset 0" in the sort string keeps the two newest, a3 at 3000 and a2 at
        // 2000.
        assertEquals(List.of("a3", "a2"), column(resolver.query(ChatProvider.CONTENT_URI,
                new String[] { "_id", "message" }, where, args, "date DESC limit 2 offset 0"), "message"));
        assertEquals(3, resolver.query(ChatProvider.CONTENT_URI, null, where, args,
                "date DESC limit 40 offset 0").getCount());

        // resendUnsentMessages marks one row through its row URI; the others keep their state.
        Cursor unsent = resolver.query(ChatProvider.CONTENT_URI, new String[] { "_id" },
                "from_me = 1 AND read = 0", null, null);
        // Only "unsent" matches from_me = 1 AND read = 0, so the update through its row URI must
        // affect exactly one row.
        assertTrue(unsent.moveToFirst());
        ContentValues sent = new ContentValues();
        sent.put("read", 1);
        assertEquals(1, resolver.update(Uri.parse(
                "content://com.belvitro.assistant.provider.Chats/chats/" + unsent.getLong(0)), sent, null, null));
        unsent.close();
        assertEquals(0, resolver.query(ChatProvider.CONTENT_URI, null, "from_me = 1 AND read = 0", null, null).getCount());
        // The rows still unread for ME are a2, b1 and the d@host request. c1 belongs to another
        // myid, and "unsent" is now read.
        assertEquals(3, resolver.query(ChatProvider.CONTENT_URI, null, "myid = ? and read = 0",
                new String[] { ME }, null).getCount());

        // Deleting a conversation removes only its rows.
        assertEquals(5, resolver.delete(ChatProvider.CONTENT_URI, "jid = ?", new String[] { "a@host" }));
        // a@host owned five rows. b1, c1 and the d@host row remain.
        assertEquals(3, resolver.query(ChatProvider.CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void friendRequestsThroughRosterUri() {
        // A one-element array lets the anonymous observer increment a counter the test can read.
        final int[] changes = { 0 };
        resolver.registerContentObserver(ChatProvider.ROSTER_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        chat("d@host", ME, 2, "first", 1000, 1, 3, 1);
        chat("d@host", ME, 2, "second", 2000, 1, 3, 1);
        chat("e@host", ME, 2, "hello", 1500, 1, 3, 1);
        chat("e@host", ME, 0, "chat", 3000, 1, 0, 1);
        // All four inserts go to CONTENT_URI, yet the observer registered on ROSTER_URI with
        // descendants sees at least four changes. The count is checked right after the inserts, so
        // the notifications must have arrived by then.
        assertTrue(changes[0] >= 4);

        // FriendRequestAdapter: each contact's newest request.
        Cursor requests = resolver.query(ChatProvider.CONTENT_URI,
                new String[] { "_id", "date", "from_me", "jid", "message", "read", "subscription" },
                "date in (select max(date) from chats where myid = '" + ME
                        + "'  AND subscription IS  3 group by jid having count(*)>0)", null, "date DESC");
        // The subquery gives the newest request date per jid: 2000 for d@host and 1500 for e@host.
        // The outer date match returns "second" and "hello", newest first.
        assertEquals(List.of("second", "hello"), column(requests, "message"));

        // FriendRequestsActivity clears read on the requests through ROSTER_URI, with "3" as a string.
        ContentValues unread = new ContentValues();
        unread.put("read", 0);
        // "3" is bound as a string, yet it matches all three subscription-3 rows: first, second
        // and hello.
        assertEquals(3, resolver.update(ChatProvider.ROSTER_URI, unread, "myid = ? and subscription = ? ",
                new String[] { ME, "3" }));
        // Only e@host's ordinary "chat" row, subscription 0, keeps read = 1 after the requests
        // were cleared.
        assertEquals(1, resolver.query(ChatProvider.CONTENT_URI, null, "myid = ?   and subscription = ? and read = 1",
                new String[] { ME, "0" }, null).getCount());
    }

    @Test
    public void rosterUpdateOrInsertAndFriendQueries() {
        ContentValues friend = new ContentValues();
        friend.put("jid", "f@host");
        friend.put("nickname", "Fang");
        friend.put("alias", "Fang");
        friend.put("user_id", 42L);
        friend.put("gold", 300);
        friend.put("myid", ME);
        // fetchFriendInfos: update first, insert when no row matched.
        assertEquals(0, resolver.update(RosterProvider.CONTENT_URI, friend, "jid = ? and myid = ?",
                new String[] { "f@host", ME }));
        // The update before this matched nothing and returned 0, which is what triggers the
        // insert.
        resolver.insert(RosterProvider.CONTENT_URI, friend);
        ContentValues both = new ContentValues();
        both.put("rostertype", "both");
        // This update is keyed by jid alone and changes the single f@host row, making it a friend
        // with rostertype "both".
        assertEquals(1, resolver.update(RosterProvider.CONTENT_URI, both, "jid = ?", new String[] { "f@host" }));
        ContentValues pending = new ContentValues();
        pending.put("jid", "g@host");
        pending.put("rostertype", "none");
        pending.put("myid", ME);
        resolver.insert(RosterProvider.CONTENT_URI, pending);

        // PkAddFriendActivity and FriendRosterAdapter list only real friends.
        Cursor friends = resolver.query(RosterProvider.ROSTER_URI,
                new String[] { "photo", "nickname", "user_id", "_id", "jid", "alias", "gold", "win" },
                "myid = ?  and rostertype IS NOT ?", new String[] { ME, "none" }, null);
        // g@host has rostertype "none" and is excluded, so Fang is the only row returned.
        assertTrue(friends.moveToFirst());
        assertEquals(1, friends.getCount());
        assertEquals("Fang", friends.getString(friends.getColumnIndex("nickname")));
        // gold was stored as the integer 300 and comes back through getString as "300".
        assertEquals("300", friends.getString(friends.getColumnIndex("gold")));
        friends.close();
        // ChatRosterDb.isMutualFriend matches the user id given as a string.
        assertEquals(1, resolver.query(RosterProvider.CONTENT_URI, null, "myid = ?   and user_id = ? and rostertype is ?",
                new String[] { ME, "42", "both" }, null).getCount());

        // removeRosterEntry turns the friend back to none.
        ContentValues none = new ContentValues();
        none.put("rostertype", "none");
        // After rostertype goes back to "none", no row for ME matches "both", so moveToFirst
        // returns false.
        resolver.update(RosterProvider.CONTENT_URI, none, "jid = ? and  myid = ? ", new String[] { "f@host", ME });
        assertFalse(resolver.query(RosterProvider.CONTENT_URI, null, "myid = ?  and rostertype IS  ?",
                new String[] { ME, "both" }, null).moveToFirst());
    }
}
