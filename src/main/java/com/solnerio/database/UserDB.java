/*
 * Defines a user database with a single table of user id and password, created in onCreate. Its
 * name and version come from the constructor, and onUpgrade only logs the new version.
 */
package com.solnerio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.utils.LogUtil;

public class UserDB extends BaseDB {

    private final Context context;

    /**
     * 初始化实例
     */
    public UserDB(String DBName, int VERSION, Context context) {
        this.DBName = DBName;
        this.VERSION = VERSION;
        this.context = context;
    }

    /**
     * 该函数中创建用户所需要的表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table user(userId varchar(20) not null , password varchar(60) not null );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int o, int n) {
        // Raising the version does not change the schema; only a log line is written.
        LogUtil.i(context, TAG, "==>数据库升级到了：" + n, true);
    }

    @Override
    public void setSQLiteDatabase(SQLiteDatabase dbinstance) {
        this.dbinstance = dbinstance;
    }

}
