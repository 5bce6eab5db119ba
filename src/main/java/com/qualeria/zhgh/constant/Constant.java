/*
 * Holds app-wide constants: the database file, table and column names used by the database helper,
 * service identifiers and keys, and two mutable static fields.
 */
package com.qualeria.zhgh.constant;

import com.qualeria.requestfactory.bean.User;

public class Constant {
    public static final String WE_CHAT_APP_ID = "WECHAT_APP_ID_PLACEHOLDER";
    public static boolean canShowGuide = false;
    public static final String DB_NAME = "user.db";
    public static final String TABLE_NAME = "person";
    public static final String ID = "id";
    /**
     * Not final and starts as null, so any code can replace it at run time.
     */
    public static User USER;
    public static final String CCB_APP_SECRET = "CCB_APP_SECRET_PLACEHOLDER";

    public static final String CCB_TEST_APP_KEY = "CCB_TEST_APP_KEY_PLACEHOLDER";

}
