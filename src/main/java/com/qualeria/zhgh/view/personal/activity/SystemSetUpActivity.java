/*
 * Settings screen with one click handler for both buttons: back just closes the screen, and logout
 * first forgets the user and tells listeners, then closes it too.
 */
package com.qualeria.zhgh.view.personal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.db.DbManager;
import com.qualeria.zhgh.event.LoginEvent;
import com.velnonex.toolsdk.event.EventManager;

/**
 * System settings: back, and logout, which forgets the saved user.
 */
public class SystemSetUpActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_set_up);
        findViewById(R.id.goBack).setOnClickListener(this);
        findViewById(R.id.activity_system_set_up_logout_bt).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_system_set_up_logout_bt) {
            // Logout order: delete every row of the user table, clear the in-memory Constant.USER,
            // then post LoginEvent, so listeners that react already find no user in memory or in
            // storage.
            DbManager.getHelper(this).getWritableDatabase().delete(Constant.TABLE_NAME, null, null);
            Constant.USER = null;
            EventManager.post(new LoginEvent());
        }
        // Reached for back, for logout and for any other view given this listener.
        finish();
    }
}
