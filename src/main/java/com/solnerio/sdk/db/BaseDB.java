package com.solnerio.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.intercallback.SqliteInterface;

/**
 * A database's file name and version (set by the subclass) and, once DBHelper has opened it, the
 * open database.
 */
public abstract class BaseDB implements SqliteInterface {
	protected final String TAG = getClass().getSimpleName();
	public String DBName;
	public int VERSION;
	public SQLiteDatabase dbinstance;
}
