package com.solnerio.sdk.intercallback;

import android.database.sqlite.SQLiteDatabase;

/**
 * What database/DBHelper drives: the schema on creation and upgrade, then the opened database.
 */
public interface SqliteInterface {
	void onCreate(SQLiteDatabase db);

	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	void setSQLiteDatabase(SQLiteDatabase db);
}
