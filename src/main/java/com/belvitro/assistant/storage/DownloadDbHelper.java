/*
 * Opens down.db and creates its tables on first use. filedownlog and app_download back
 * DownloadDao, and two chat tables are created alongside them. onUpgrade drops all four tables and
 * calls onCreate, so raising DATABASE_VERSION discards every stored download and chat row.
 */
package com.belvitro.assistant.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DownloadDbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "down.db";
    private static final int DATABASE_VERSION = 1;

    public DownloadDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS filedownlog (id integer primary key autoincrement,app_id integer, downpath varchar(100), threadid INTEGER, downlength INTEGER)");
        // app_id is the primary key, which gives one row per app; app_state holds DownloadState
        // ordinals, and app_packetage is matched by getAppIdByPackage.
        db.execSQL("CREATE TABLE IF NOT EXISTS app_download ( app_id integer primary key ,path varchar(100),downpath varchar(100),  app_name varchar(100), app_ico varchar(100),app_packetage varchar(100),app_packetagever varchar(100),game_type varchar(100), length INTEGER,app_state INTEGER,downlength INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS chats ( sendid varchar(20),receid varchar(20),content varchar(200),  time varchar(20))");
        db.execSQL("CREATE TABLE IF NOT EXISTS chatlist (receid varchar(20),sendid varchar(20),name_nick varchar(10),head_url varchar(100),last_content varchar(200),  last_time varchar(20))");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS filedownlog");
        db.execSQL("DROP TABLE IF EXISTS app_download");
        db.execSQL("DROP TABLE IF EXISTS chats");
        db.execSQL("DROP TABLE IF EXISTS chatlist");
        onCreate(db);
    }

}
