package com.belvitro.assistant.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Chat rows (messages, friend requests and pushed notices) in the table "chats" of chat.db.
 * CONTENT_URI is the table and CONTENT_URI/&lt;_id&gt; one row. ROSTER_URI reaches the same table;
 * the friend-request screen reads and observes it. Selections may hold sub-queries on "chats",
 * and a sort order may end in "limit n offset m". Every change is announced on both URIs.
 */
public class ChatProvider extends ContentProvider {

	private static final String AUTHORITY = "com.belvitro.assistant.provider.Chats";
	private static final String TABLE_NAME = "chats";

	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
	public static final Uri ROSTER_URI = Uri.parse("content://" + AUTHORITY + "/roster");

	private static final int CHATS = 1;
	private static final int CHAT_ID = 2;

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME, CHATS);
		URI_MATCHER.addURI(AUTHORITY, TABLE_NAME + "/#", CHAT_ID);
		URI_MATCHER.addURI(AUTHORITY, "roster", CHATS);
	}

	private ChatDatabaseHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new ChatDatabaseHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case CHATS:
			return "vnd.android.cursor.dir/vnd.belvitro.chat";
		case CHAT_ID:
			return "vnd.android.cursor.item/vnd.belvitro.chat";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		String where = whereOf(uri, selection);
		String[] args = argsOf(uri, selectionArgs);
		// The sort order goes to SQLite as written, so "date DESC limit 20 offset 0" orders and
		// limits.
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, projection, where, args,
				null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (URI_MATCHER.match(uri) != CHATS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		long rowId = dbHelper.getWritableDatabase().insert(TABLE_NAME, null, values);
		if (rowId < 0) {
			return null;
		}
		notifyChanged();
		return ContentUris.withAppendedId(CONTENT_URI, rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().update(TABLE_NAME, values,
				whereOf(uri, selection), argsOf(uri, selectionArgs));
		notifyChanged();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = dbHelper.getWritableDatabase().delete(TABLE_NAME, whereOf(uri, selection),
				argsOf(uri, selectionArgs));
		notifyChanged();
		return count;
	}

	/**
	 * A row URI narrows the caller's selection to its _id, which is bound as the first argument.
	 */
	private static String whereOf(Uri uri, String selection) {
		switch (URI_MATCHER.match(uri)) {
		case CHATS:
			return selection;
		case CHAT_ID:
			return TextUtils.isEmpty(selection) ? "_id = ?" : "_id = ? AND (" + selection + ")";
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	private static String[] argsOf(Uri uri, String[] selectionArgs) {
		if (URI_MATCHER.match(uri) != CHAT_ID) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = uri.getLastPathSegment();
		if (n > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, n);
		}
		return args;
	}

	private void notifyChanged() {
		getContext().getContentResolver().notifyChange(CONTENT_URI, null);
		getContext().getContentResolver().notifyChange(ROSTER_URI, null);
	}

	private static class ChatDatabaseHelper extends SQLiteOpenHelper {

		ChatDatabaseHelper(Context context) {
			super(context, "chat.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Integer columns are compared with string arguments ("subscription = ?" with "3");
			// their INTEGER affinity makes SQLite compare the numbers.
			db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
					+ "from_me INTEGER,jid TEXT,message TEXT,read INTEGER,date INTEGER,pid TEXT,"
					+ "myid TEXT,media TEXT,subscription INTEGER,messageremind INTEGER,"
					+ "eventtype INTEGER,jsonid TEXT,msgjson TEXT,isshowtime INTEGER,"
					+ "reciept INTEGER)");
		}

		/**
		 * Only version 1 exists.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
