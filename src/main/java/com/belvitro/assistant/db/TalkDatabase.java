/*
 * Creates and versions the local chat database, which holds four tables: talk summaries,
 * per-message detail, post drafts and saved user accounts. The version passed to the constructor
 * triggers onUpgrade when it is higher than the stored one.
 */
package com.belvitro.assistant.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TalkDatabase extends SQLiteOpenHelper {
	
	public TalkDatabase(Context context, int version) {
		super(context, "talk.db", null, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		String str_mdb = "CREATE TABLE ALLTALKS(id INTEGER PRIMARY KEY ,fromUserImJId VARCHAR(100),fromUserId BIGINT(11),fromUserName VARCHAR(100),fromUserIco VARCHAR(400),chat VARCHAR(400),time BIGINT(11),myUserId  VARCHAR(100),font VARCHAR(100),color VARCHAR(100),ctype VARCHAR(100))";		
		String str_mdb2 = "CREATE TABLE ALLTALKSDETAIL(_id INTEGER PRIMARY KEY ,userId BIGINT(11),content TEXT,createTime BIGINT(11),timevisible TINYINT(1),hassend TINYINT(1),type TINYINT(1),myUserId BIGINT(11))";
		String str_mdb3 = "CREATE TABLE MYDRAFT(_id INTEGER PRIMARY KEY ,content TEXT,realcontent TEXT,createTime BIGINT(11),title TEXT,imgs TEXT,circleId BIGINT(11),circleName TEXT,myUserId BIGINT(11))";
		String str_mdb4 = "CREATE TABLE USERLIST (_id INTEGER PRIMARY KEY ,userid BIGINT(11),account varchar(100),nickname varchar(100),lv BIGINT(11),life BIGINT(11),"
				+ "  ico varchar(400),bigIco varchar(400), "
				+ " sex TINYINT(1),clearPwd varchar(200), "
				+ " pwdState TINYINT(1),password varchar(20),email varchar(200), "
				+ " fans BIGINT(11),phone BIGINT(11),state TINYINT(1),"
				+ " logintime BIGINT(11),redName TINYINT(1))";
		// All four tables are created in one pass, and onUpgrade relies on this after dropping
		// them.
		db.execSQL(str_mdb);
		db.execSQL(str_mdb2);
		db.execSQL(str_mdb3);
		db.execSQL(str_mdb4);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Both branches do the same thing: they drop every table and rebuild it through onCreate,
		// so any version change discards all stored talks, drafts and accounts. DROP TABLE IF
		// EXISTS keeps a missing table from making the upgrade fail.
		switch(oldVersion){
		case 1:			
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "ALLTALKS");
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "ALLTALKSDETAIL");
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "MYDRAFT");
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "USERLIST");
			onCreate(db);
			break;
		default:
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "ALLTALKS");
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "ALLTALKSDETAIL");
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "MYDRAFT");
			db.execSQL("DROP TABLE  IF EXISTS "
					+ "USERLIST");
			onCreate(db);
			break;
		}
		
		
	}
	

	
}
