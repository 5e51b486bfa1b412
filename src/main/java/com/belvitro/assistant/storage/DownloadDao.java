/*
 * Persists download records in SQLite through DownloadDbHelper. The app_download table holds one
 * row per app id with its paths, display fields, sizes and state. The filedownlog table holds
 * per-thread downloaded lengths keyed by download path and app id. A single instance owns one
 * writable database handle, and every method is synchronized on that instance, so calls from
 * download threads and the UI run one at a time. Multi-statement writes run in a transaction that
 * commits only after setTransactionSuccessful, so an exception leaves the tables unchanged.
 */
package com.belvitro.assistant.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.AppDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadDao {

    /**
     * The database stores ordinals, so reordering or inserting constants changes the meaning of
     * rows already saved.
     */
    public static enum DownloadState {//状态常量, 必须用ordinal()取值
        AS_NORMAL,//普通状态
        AS_WAITING,//等待状态
        AS_DOWNLOADING,//下载中状态
        AS_DOWNLOADED,//下载完成，未安装状态
        AS_INSTALL,//安装完状态
        AS_PAUSE//停止状态
    }

    /**
     * Built at class load from MyApplication.instance, which must already be set for the helper to
     * open the database.
     */
    public static DownloadDao instance = new DownloadDao(MyApplication.instance);

    /**
     * Opened once in the constructor and used by every method below except getDownloadedLength,
     * which queries the handle passed to it.
     */
    SQLiteDatabase database;
    private DownloadDbHelper dbHelper;

    private DownloadDao(Context context) {
        dbHelper = new DownloadDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Maps thread id to downloaded length for one download path. Returns an empty map when no rows
     * exist; if a thread id repeats, the later row wins.
     */
    public synchronized Map<Integer, Integer> getThreadProgress(String path) {
        Cursor cursor = database
                .rawQuery(
                        "select threadid, downlength from filedownlog where downpath=?",
                        new String[]{path});
        Map<Integer, Integer> data = new HashMap<Integer, Integer>();
        while (cursor.moveToNext()) {
            data.put(cursor.getInt(0), cursor.getInt(1));
        }
        cursor.close();
        return data;
    }

    /**
     * Replaces the whole thread set for the path: old rows are deleted and one row is inserted per
     * map entry, tagged with appId so deleteAppDownload can find them.
     */
    public synchronized void saveThreadProgress(String path,
                                                Map<Integer, Integer> map, int appId) {
        /* 开启事务 */
        database.beginTransaction();
        try {
            database.execSQL("delete from filedownlog where downpath=?",
                    new Object[]{path});
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                database.execSQL(
                        "insert into filedownlog(downpath, threadid, downlength,app_id) values(?,?,?,?)",
                        new Object[]{path, entry.getKey(), entry.getValue(),
                                appId});
            }
            database.setTransactionSuccessful();
        } finally {
            /* 结束事务 */
            database.endTransaction();
        }

    }

    /**
     * Updates only rows that already exist for this path and thread id. A thread missing from the
     * table gets no row, so saveThreadProgress must have run for the path first.
     */
    public synchronized void updateThreadProgress(String path,
                                                  Map<Integer, Integer> map) {
        /* 开启事务 */
        database.beginTransaction();
        try {
            for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                database.execSQL(
                        "update filedownlog set downlength=? where downpath=? and threadid=?",
                        new Object[]{entry.getValue(), path, entry.getKey()});
            }
            database.setTransactionSuccessful();
        } finally {
            /* 结束事务 */
            database.endTransaction();
        }
    }

    /**
     * Not transactional and not limited to one app_id; it clears every thread row recorded for the
     * path.
     */
    public synchronized void deleteThreadProgress(String path) {
        database.execSQL("delete from filedownlog where downpath=?",
                new Object[]{path});
    }

    /**
     * app_id is the primary key, so at most one row matches. An empty string is returned when none
     * does, and installApk uses that as its no-download test.
     */
    public synchronized String getSavePath(int app_id) {

        Cursor cursor = database.rawQuery(
                "select path from app_download where app_id=?",
                new String[]{"" + app_id});
        String ret = "";
        while (cursor.moveToNext()) {
            ret = cursor.getString(0);
            break;
        }
        cursor.close();
        return ret;
    }

    /**
     * Returns the stored ordinal, or -1 when the app has no row; -1 matches no DownloadState.
     */
    public synchronized int getAppState(Integer id) {

        Cursor cursor = database.rawQuery(
                "select app_state from app_download where app_id=?",
                new String[]{id.toString()});
        int ret = -1;
        while (cursor.moveToNext()) {
            ret = cursor.getInt(0);
            break;
        }
        cursor.close();
        return ret;

    }

    public synchronized boolean hasAppDownload(int app_id) {
        boolean found = false;

        Cursor cursor = database.rawQuery(
                "select * from app_download where app_id=?",
                new String[]{app_id + ""});

        try {
            if (cursor.moveToNext()) {
                found = true;
            }
        } finally {
            cursor.close();
        }
        return found;
    }

    /**
     * Deletes and then inserts inside one transaction, so a second call for the same info.data.id
     * replaces the row and resets its sizes. The new row always starts as downloading.
     */
    public synchronized void insertAppDownload(AppDetail info,
                                               String downpath, String path, long length, long downlength) {
        /* 开启事务 */
        database.beginTransaction();
        try {
            database.execSQL("delete from app_download where app_id=?",
                    new Object[]{info.data.id});
            database.execSQL(
                    "insert into app_download(app_id,downpath,path, app_name,game_type,app_state,length,downlength,app_ico) values(?,?,?,?,?,?,?,?,?)",
                    new Object[]{
                            info.data.id,
                            info.data.packet
                            , path,
                            info.data.title,
                            info.data.typeId,
                            DownloadState.AS_DOWNLOADING.ordinal(),
                            Long.valueOf(length),
                            Long.valueOf(downlength),info.data.ico}
            );
            database.setTransactionSuccessful();
        } finally {
            /* 结束事务 */
            database.endTransaction();
        }
    }

    /**
     * The id is bound as text, and SQLite applies the integer affinity of app_id, so '5' still
     * matches row 5.
     */
    public synchronized void updateDownloadedLength(Integer appId,
                                                    long length) {

        database.execSQL("update app_download set downlength=? where app_id=?",
                new Object[]{length, appId.toString()});
    }

    public synchronized void updateAppState(DownloadState appState, Integer appId) {
        database.execSQL("update app_download set app_state=? where app_id=?",
                new Object[]{appState.ordinal(), appId.toString()});
    }

    /**
     * Moves only downloading rows to paused; waiting rows keep their state.
     */
    public synchronized void pauseAllDownloading() {
        /* 交任务停止 */
        database.execSQL(
                "update app_download set app_state=? where app_state=?",
                new Object[]{DownloadState.AS_PAUSE.ordinal(),
                        DownloadState.AS_DOWNLOADING.ordinal()});
    }

    /**
     * Thread rows are removed by app_id, so rows saved under any path for this app are removed
     * too.
     */
    public synchronized void deleteAppDownload(Integer appId) {
        database.beginTransaction();
        try {
            database.execSQL("delete from app_download where app_id=?",
                    new Object[]{appId.toString()});
            database.execSQL("delete from filedownlog where app_id=?",
                    new Object[]{appId.toString()});

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns apps that are not transferring: the normal and downloaded states, bound as the
     * strings '0' and '3'.
     */
    public synchronized List<AppDetail> getIdleApps() {
        List<AppDetail> ret = new ArrayList<AppDetail>();
        Cursor cursor = database
                .rawQuery(
                        "select app_id,app_name,app_ico,game_type,length,downlength,downpath,path,app_state  from app_download where app_state in (?,?)",
                        new String[]{
                                DownloadState.AS_NORMAL.ordinal() + "",
                                DownloadState.AS_DOWNLOADED.ordinal() + ""});
        while (cursor.moveToNext()) {
            AppDetail app = new AppDetail();
            app.setId(cursor.getInt(0));
            app.setTitle(cursor.getString(1));
            app.setAppIco(cursor.getString(2));
            app.setGameType(cursor.getString(3));
            app.setPacketSize(cursor.getLong(4) + "");
            app.setDownSize(cursor.getLong(5) + "");
            app.setAppPacket(cursor.getString(6));
            app.setSavePath(cursor.getString(7));
            app.setAppState(cursor.getInt(8));
            ret.add(app);
        }
        cursor.close();
        return ret;
    }

    /**
     * Returns waiting (1) and downloading (2) rows. With getIdleApps, this leaves out installed
     * and paused rows, which only getAllApps returns.
     */
    public synchronized List<AppDetail> getActiveApps() {
        List<AppDetail> ret = new ArrayList<AppDetail>();
        Cursor cursor = database
                .rawQuery(
                        "select app_id,app_name,app_ico,game_type,length,downlength,downpath,path,app_state from app_download where app_state in (?,?)",
                        new String[]{
                                DownloadState.AS_WAITING.ordinal() + "",
                                DownloadState.AS_DOWNLOADING.ordinal() + ""});
        while (cursor.moveToNext()) {
            AppDetail app = new AppDetail();
            app.setId(cursor.getInt(0));
            app.setTitle(cursor.getString(1));
            app.setAppIco(cursor.getString(2));
            app.setGameType(cursor.getString(3));
            app.setPacketSize(cursor.getLong(4) + "");
            app.setDownSize(cursor.getLong(5) + "");
            app.setAppPacket(cursor.getString(6));
            app.setSavePath(cursor.getString(7));
            app.setAppState(cursor.getInt(8));
            ret.add(app);
        }
        cursor.close();
        return ret;
    }

    /**
     * The column order drives the getters: length becomes the packet size and downlength the down
     * size, both turned into strings, and downpath becomes the app packet.
     */
    public synchronized ArrayList<AppDetail> getAllApps() {
        ArrayList<AppDetail> ret = new ArrayList<AppDetail>();
        Cursor cursor = database
                .rawQuery(
                        "select app_id,app_name,app_ico,game_type,length,downlength,downpath,path,app_state  from app_download",
                        null);
        while (cursor.moveToNext()) {
            AppDetail app = new AppDetail();
            app.setId(cursor.getInt(0));
            app.setTitle(cursor.getString(1));
            app.setAppIco(cursor.getString(2));
            app.setGameType(cursor.getString(3));
            app.setPacketSize(cursor.getLong(4) + "");
            app.setDownSize(cursor.getLong(5) + "");
            app.setAppPacket(cursor.getString(6));
            app.setSavePath(cursor.getString(7));
            app.setAppState(cursor.getInt(8));
            ret.add(app);
        }
        cursor.close();
        return ret;
    }

    /**
     * Returns 0 when the app has no row.
     */
    public synchronized Long getDownloadedLength(SQLiteDatabase database, int id) {
        Cursor cursor = database.rawQuery(
                "select downlength from app_download where app_id=?",
                new String[]{id + ""});
        Long ret = 0L;
        if (cursor.moveToNext())
            ret = cursor.getLong(0);
        cursor.close();
        return ret;
    }

    /**
     * Fills the package name and version columns that getAppIdByPackage later searches.
     */
    public synchronized void updatePackageInfo(int appid, String packge, String packgever) {
        database.execSQL(
                "update app_download set app_packetage=?,app_packetagever=? where app_id=?",
                new Object[]{packge, packgever, appid + ""});

    }

    /**
     * Looks up by package name only and returns the first matching app id, or 0 when no row has
     * that package.
     */
    public synchronized int getAppIdByPackage(String app_packetage,
                                              String app_packetagever) {
        int ret = 0;
        Cursor cursor = database
                .rawQuery("select app_id from app_download where app_packetage=? ",
                        new String[]{app_packetage});
        while (cursor.moveToNext()) {
            ret = cursor.getInt(0);
            break;
        }
        cursor.close();
        return ret;

    }

    /**
     * Resets the state to normal first, so an app with no row reads as not downloaded and keeps
     * its other fields. A found row overwrites all nine fields.
     */
    public synchronized void loadAppDetail(AppDetail app) {
        app.setAppState(DownloadState.AS_NORMAL.ordinal());
        Cursor cursor = database
                .rawQuery(
                        "select app_id,app_name,app_ico,game_type,length,downlength,downpath,path,app_state  from app_download where app_id=?",
                        new String[]{app.getId() + ""});
        while (cursor.moveToNext()) {
            app.setId(cursor.getInt(0));
            app.setTitle(cursor.getString(1));
            app.setAppIco(cursor.getString(2));
            app.setGameType(cursor.getString(3));
            app.setPacketSize(cursor.getLong(4) + "");
            app.setDownSize(cursor.getLong(5) + "");
            app.setAppPacket(cursor.getString(6));
            app.setSavePath(cursor.getString(7));
            app.setAppState(cursor.getInt(8));
            break;
        }
        cursor.close();
    }

}
