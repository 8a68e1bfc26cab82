/*
 * Receives the open database with the old and new version numbers.
 */
package com.jalviren.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库版本升级监听
 */
public interface DatabaseUpgradeListener {

	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);

}
