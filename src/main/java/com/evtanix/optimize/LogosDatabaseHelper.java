/*
 * Opens the version-1 SQLite file logos.db and creates its one table the first time the database
 * is created.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database behind EQLogosProvider: one table of logos by name.
 */
public class LogosDatabaseHelper extends SQLiteOpenHelper
{
	public LogosDatabaseHelper(Context context)
	{
		super(context, "logos.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// There is no UNIQUE or NOT NULL constraint, so a name may appear in several rows and
		// either column may be null.
		db.execSQL("CREATE TABLE logos (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, logo BLOB)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
