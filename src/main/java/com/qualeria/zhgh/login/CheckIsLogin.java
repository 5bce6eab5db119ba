/*
 * Restores a saved login from the local database. isCheck reads the person row whose id is 1. If
 * the row exists, it copies the row's columns into a new User, stores it in the global
 * Constant.USER and reports success; otherwise it reports failure with a fixed message. The
 * listener is optional, and with none set the check reports nothing.
 */
package com.qualeria.zhgh.login;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;

public class CheckIsLogin {

    private Context mContext;
    private LoginListener listener = null;
    private SQLiteDatabase db = null;
    private SQLiteOpenHelper helper = null;

    public CheckIsLogin(Context mContext) {
        this.mContext = mContext;
        // The helper is fetched once here; each isCheck call opens and closes its own database
        // handle.
        helper = DbManager.getHelper(mContext);
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }
    //查询当前user是否已经登录
    public void isCheck(){
        db = helper.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from person where id = ?", new String[]{"1"});
        // Only the first matching row is read.
        if (cursor.moveToNext()) {
            User user = new User();
            user.setUid(cursor.getString(cursor.getColumnIndex("uid")));
            user.setName(cursor.getString(cursor.getColumnIndex("name")));
            user.setPicname(cursor.getString(cursor.getColumnIndex("picname")));
            user.setPersonal(cursor.getString(cursor.getColumnIndex("personal")));
            user.setIdnumber(cursor.getString(cursor.getColumnIndex("idnumber")));
            user.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
            user.setVipFlag(cursor.getString(cursor.getColumnIndex("vipFlag")));
            user.setUserType(cursor.getString(cursor.getColumnIndex("userType")));
            Constant.USER= user;
            if (null != listener){
                listener.isLoginSuccess();
            }
        }else {
            if (null != listener){
                listener.isLoginFail("自动登录失败");
            }
        }
        // Closes the cursor and the database on both branches; isCheck runs synchronously on the
        // caller's thread.
        cursor.close();
        db.close();
    }
}
