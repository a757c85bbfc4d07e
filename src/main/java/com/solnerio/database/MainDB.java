/*
 * Defines the main database schema for use with DBHelper. The name and version come from the
 * constructor, onCreate creates four tables, and onUpgrade only logs the new version, leaving
 * existing tables and data as they are.
 */
package com.solnerio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solnerio.sdk.db.BaseDB;
import com.solnerio.sdk.utils.LogUtil;

public class MainDB extends BaseDB {

    private final Context context;

    /**
     * 初始化实例
     */
    public MainDB(String DBName, int VERSION, Context context) {
        this.DBName = DBName;
        this.VERSION = VERSION;
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // These statements run only when the database is first created. Changing them does not
        // alter databases that already exist, because onUpgrade only logs.
        database.execSQL("create table city(p varchar(50) , n varchar(50),i varchar(50),v varchar(50) )");
        database.execSQL("create table User(error varchar(25) , msg varchar(50),alias varchar(50),mobile_phone varchar(50),userName varchar(50),avatar varchar(250),token varchar(250),sex varchar(50),user_id varchar(50))");
        database.execSQL("create table search(key varchar(500) , time long )");
        database.execSQL("create table Mycollect(userid varchar(250), goodsid varchar(250))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int o, int n) {
        LogUtil.i(context, TAG, "==>数据库升级到了：" + n, true);
    }

    @Override
    public void setSQLiteDatabase(SQLiteDatabase dbinstance) {
        this.dbinstance = dbinstance;
    }

}
