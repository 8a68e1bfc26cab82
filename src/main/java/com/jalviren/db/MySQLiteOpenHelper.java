/*
 * Opens the named database at the given version through SQLiteOpenHelper. The create and upgrade
 * callbacks do nothing, so a new file starts empty and a version change only records the new
 * number.
 */
package com.jalviren.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper for the database DataBaseHelper creates. Tables are made by
 * DataBaseHelper.createTable, so creation and upgrade add nothing here.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
