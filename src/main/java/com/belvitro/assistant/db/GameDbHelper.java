/*
 * Stores, in a local SQLite file, the version and MD5 recorded for each numbered zip package, and
 * the MD5 of each file that belongs to it. Table H5ZIP holds one row per zip id. FILEMD5 holds
 * many rows per id and is indexed on that id. Callers write a zip's record with saveZipInfo and
 * its file list with saveFileMd5List, read them back with getZipInfo and getFileMd5List, and empty
 * both tables with clearAll.
 */
package com.belvitro.assistant.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class GameDbHelper extends SQLiteOpenHelper
{
	public GameDbHelper(Context context, int version) {
		super(context, "h5zip.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String str_mdb = "CREATE TABLE H5ZIP(id  INTEGER PRIMARY KEY  ," +
				"version VARCHAR(100)," +
				"MD5 VARCHAR(40)) ";

		db.execSQL(str_mdb);

		str_mdb = "CREATE TABLE FILEMD5(id INTEGER ,filename varchar(260),MD5 VARCHAR(40))";
		db.execSQL(str_mdb);
		// FILEMD5.id is not unique because it repeats for every file of one zip, so this index
		// serves the per-zip selects and deletes.
		str_mdb = "CREATE INDEX filemd5_ind ON FILEMD5(id)";
        db.execSQL(str_mdb);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	 
	
	public static class GameZipInfo
	{
		public int zipId = 0;
		public String version;
		public String zipMd5;
	}
	
	public GameZipInfo getZipInfo(int zipId)
	{
		String str = "SELECT * FROM H5ZIP where id="+zipId;
		Cursor cursor = getReadableDatabase().rawQuery(str, new String[] {});

		// id is the primary key, so a match yields at most one row; no match returns null rather
		// than an empty record.
		if (cursor.getCount()==0) {
			cursor.close();
			return null;
		} else {
			cursor.moveToNext(); 
			GameZipInfo info = new GameZipInfo();
			info.zipId = zipId;
			info.version = cursor.getString(cursor.getColumnIndex("version"));
			info.zipMd5 = cursor.getString(cursor.getColumnIndex("MD5"));
			cursor.close();
			 
			return info;
		}

	}
	
	public void saveZipInfo(int zipId,String version,String md5)
	{
		// Deleting first turns the insert into a replace: a second insert with the same primary
		// key would otherwise violate the key and make execSQL throw.
		getReadableDatabase().execSQL("delete from H5ZIP where id="+zipId);
		String str = "insert into H5ZIP (id,version,md5) values (?,?,?)";
		getReadableDatabase().execSQL(str, new Object[] {zipId, version, md5});
	}
	
	public static class FileMd5Info
	{
		public String path;
		public String md5;
	}
	
	
	public ArrayList<FileMd5Info> getFileMd5List(int zipId)
	{
		String str = "select * from FILEMD5 where id="+zipId;
		Cursor cursor = getReadableDatabase().rawQuery(str, new String[] {});
		
		ArrayList<FileMd5Info> md5list = new ArrayList<FileMd5Info>();
		// With no rows for the id the loop never runs, and the method returns an empty list, not
		// null.
		while(cursor.moveToNext())
		{
			FileMd5Info md5 = new FileMd5Info();
			md5.path = cursor.getString(cursor.getColumnIndex("filename"));
			md5.md5 = cursor.getString(cursor.getColumnIndex("MD5"));
			md5list.add(md5);
		}
		
		cursor.close();
		return md5list;
		
	}
	
	public void saveFileMd5List(int zipId,ArrayList<FileMd5Info> md5list)
	{ 
		SQLiteDatabase db = getReadableDatabase();
		
		// The whole stored list for this zip is replaced, so files that are missing from md5list
		// lose their rows.
		String str = "delete from filemd5 where id="+zipId;
		db.execSQL(str);
		
		
		ContentValues val = new ContentValues();
		for(FileMd5Info md5:md5list)
		{
			// One ContentValues object is reused for every row, so it is cleared first to drop the
			// previous file's values.
			val.clear();
			val.put("id", zipId);
			val.put("filename", md5.path);
			val.put("MD5", md5.md5);
			db.insert("filemd5",null ,val);
		}
	}
	
	public void clearAll()
	{
		SQLiteDatabase db = getReadableDatabase();
		
		String str = "delete from H5ZIP";
		db.execSQL(str);
		
		String str2 = "delete from FILEMD5";
		db.execSQL(str2);
		
	}
	

}
