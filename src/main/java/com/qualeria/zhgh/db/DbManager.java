/*
 * Lazily creates one DbHelper on the first call and returns that same instance afterwards.
 */
package com.qualeria.zhgh.db;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

public class DbManager {

  private static SQLiteOpenHelper helper = null;

  public static SQLiteOpenHelper getHelper(Context context) {
    // Only the first caller's context reaches the helper; contexts passed on later calls are
    // ignored.
    if (helper == null) {
      helper = new DbHelper(context);
    }
    return helper;
  }
}
