/*
 * Opens the app's SQLite database file named by Constant.DB_NAME at schema version 1. The first
 * time that file is created, it builds the person table: an integer primary key id plus eight text
 * columns that all reject null. onUpgrade has no body, so a version change leaves the table as it
 * is.
 */
package com.qualeria.zhgh.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualeria.zhgh.constant.Constant;
import com.velnonex.toolsdk.log.GLog;

public class DbHelper extends SQLiteOpenHelper {

  public DbHelper(Context context) {
    super(context, Constant.DB_NAME, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    GLog.d("onCreate: ");
    /**
     * Custom Tables
     */
    String sql = "create table " + Constant.TABLE_NAME
        + "("
        + "id integer primary key,"
        + "uid text not null,"
        + "name text not null,"
        + "picname text not null,"
        + "personal text not null ,"
        + "idnumber"
        + " text not null,"
        + "phone text not null,"
        + "vipFlag text not null,"
        + "userType text not null"
        + ")";
    GLog.d("onCreate: " + sql);
    // Only SQLException is caught here; it is logged with its stack trace rather than rethrown, so
    // onCreate still returns normally.
    try {
      db.execSQL(sql);
      GLog.d("创建成功: ");
    } catch (SQLException e) {
      GLog.d("创建失败: ");
      e.printStackTrace();
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }
}
