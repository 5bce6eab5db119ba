package com.qualeria.zhgh;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.mob.MobSDK;

/**
 * The app's start-up class: keeps the application context for ToastUtil, the HTTP layer and
 * the one-tap login.
 */
public class ZhghApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OkGo.getInstance().init(this);
        MobSDK.init(this);
    }

    public static Context getContext() {
        return context;
    }
}
