/*
 * Saves the signed-in user to the "person" table through the helper from DbManager and also stores
 * it in Constant.USER for in-memory access. Both writer methods build the same columns and call
 * replace with a fixed id, so the table keeps a single user row.
 */
package com.qualeria.zhgh.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;

public class UserWriteUtils {


    /**
     * Writes the person row, replacing a saved one, and returns its row id, or -1 when the write
     * fails.
     */
    public static long writerUser(Context context, User entity) {
        SQLiteOpenHelper helper = DbManager.getHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The fixed id "1" makes replace overwrite the previous row instead of adding one: saving
        // user A, then user B, leaves only B.
        contentValues.put("id", "1");
        contentValues.put("uid", entity.getUid());
        contentValues.put("name", entity.getName());
        contentValues.put("picname", entity.getPicname());
        contentValues.put("personal", entity.getPersonal());
        contentValues.put("idnumber", entity.getIdnumber());
        contentValues.put("phone", entity.getPhone());
        contentValues.put("vipFlag", entity.getVipFlag());
        contentValues.put("userType", entity.getUserType());
        // This is set before the write, so Constant.USER holds the new entity even when replace
        // fails and returns -1.
        Constant.USER = entity;
        return db.replace("person", null, contentValues);
    }


    /**
     * Writes the same columns as writerUser and also sets Constant.USER, returning the row id or
     * -1.
     */
    public static long writerUserNoPost(Context context, User entity) {
        SQLiteOpenHelper helper = DbManager.getHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", "1");
        contentValues.put("uid", entity.getUid());
        contentValues.put("name", entity.getName());
        contentValues.put("picname", entity.getPicname());
        contentValues.put("personal", entity.getPersonal());
        contentValues.put("idnumber", entity.getIdnumber());
        contentValues.put("phone", entity.getPhone());
        contentValues.put("vipFlag", entity.getVipFlag());
        contentValues.put("userType", entity.getUserType());
        Constant.USER = entity;
        return db.replace("person", null, contentValues);
    }

    public static void writerUser(Context context) {
        SQLiteOpenHelper helper = DbManager.getHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
    }

}
