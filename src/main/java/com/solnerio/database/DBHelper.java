/*
 * Bridges Android's SQLiteOpenHelper to a BaseDB. The main constructor takes the database name and
 * version from the BaseDB, opens the database at once and hands the instance back to it. Table
 * creation and upgrades are delegated to that same BaseDB.
 */
package com.solnerio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.intercallback.SqliteInterface;

public class DBHelper extends SQLiteOpenHelper {

    private BaseDB baseDB;

    /**
     * 指定构造函数
     */
    public DBHelper(Context context, SQLiteDatabase.CursorFactory factory,
                    SqliteInterface sqliteInterface) {
        /**
         * 调用父类SQLiteOpenHelper的构造函数
         */
        /**
         * 第二个参数，数据库名
         */
        /**
         * 第三个参数允许在查询数据的时候返回一个自定义的Cursor，一般都是传入null
         */
        /**
         * 第四个参数表示数据库版本号
         */
        super(context, ((BaseDB) sqliteInterface).DBName, factory,
                ((BaseDB) sqliteInterface).VERSION);
        // sqliteInterface must be a BaseDB. It has to be stored before getReadableDatabase is
        // called, because opening a new or older database triggers onCreate or onUpgrade, which
        // delegate to baseDB.
        this.baseDB = (BaseDB) sqliteInterface;
        SQLiteDatabase dbinstance = this.getReadableDatabase();
        this.baseDB.setSQLiteDatabase(dbinstance);
    }

    /**
     * With this constructor baseDB stays null, so onCreate and onUpgrade do nothing and no tables
     * are created.
     */
    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * 该函数中创建用户所需要的表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (null != baseDB)
            baseDB.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (null != baseDB)
            baseDB.onUpgrade(db, oldVersion, newVersion);
    }


}
