package com.qualeria.zhgh;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;

/**
 * The app's start-up class: keeps the application context for ToastUtil and the HTTP layer.
 */
public class ZhghApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OkGo.getInstance().init(this);
    }

    public static Context getContext() {
        return context;
    }
}
