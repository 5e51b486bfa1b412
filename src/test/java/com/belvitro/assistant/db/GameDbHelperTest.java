package com.belvitro.assistant.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The zip and file-MD5 records PkFileUtil and GameDetailActivity check before a game is played. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameDbHelperTest {

    private static GameDbHelper.FileMd5Info file(String path, String md5) {
        GameDbHelper.FileMd5Info fm = new GameDbHelper.FileMd5Info();
        fm.path = path;
        fm.md5 = md5;
        return fm;
    }

    @Test
    public void zipAndFileRecordsAreReplacedPerGame() {
        GameDbHelper db = new GameDbHelper(RuntimeEnvironment.getApplication(), 1);
        assertNull(db.getZipInfo(7));
        db.saveZipInfo(7, "1.0", "aaa");
        db.saveZipInfo(7, "1.1", "bbb");
        db.saveZipInfo(8, "2.0", "ccc");
        GameDbHelper.GameZipInfo zip = db.getZipInfo(7);
        assertEquals("1.1", zip.version);
        assertEquals("bbb", zip.zipMd5);

        ArrayList<GameDbHelper.FileMd5Info> files = new ArrayList<GameDbHelper.FileMd5Info>();
        files.add(file("/h5pk/7/main.js", "m1"));
        files.add(file("/h5pk/7/res/a.png", "m2"));
        db.saveFileMd5List(7, files);
        ArrayList<GameDbHelper.FileMd5Info> other = new ArrayList<GameDbHelper.FileMd5Info>();
        other.add(file("/h5pk/8/main.js", "m3"));
        db.saveFileMd5List(8, other);
        assertEquals(2, db.getFileMd5List(7).size());
        assertEquals("/h5pk/7/res/a.png", db.getFileMd5List(7).get(1).path);
        assertEquals("m2", db.getFileMd5List(7).get(1).md5);

        // A new unzip replaces the game's list; SettingActivity's clear empties everything.
        db.saveFileMd5List(7, new ArrayList<GameDbHelper.FileMd5Info>(other));
        assertEquals(1, db.getFileMd5List(7).size());
        db.clearAll();
        assertNull(db.getZipInfo(8));
        assertTrue(db.getFileMd5List(8).isEmpty());
    }
}
