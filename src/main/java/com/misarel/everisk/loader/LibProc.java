package com.misarel.everisk.loader;

import android.content.Context;
import android.content.SharedPreferences;

import com.misarel.everisk.exception.ExceptionHandler;
import com.misarel.everisk.loaderUtils.LogS;
import com.misarel.everisk.loaderUtils.Utils;

import java.io.File;

public class LibProc extends LogS {

    public SharedPreferences prefsShared = null;
    public Context userContext = null;
    public String SH_SHARE = "n_dl";

    private static LibProc myInstance = null;
    private static final Object lock = new Object();
    private static final ProcessThread mainThread = new ProcessThread();

    // 本地插件调试标志（不校验）
    private static final String LOADER_DEBUG_FLAG = "/data/local/tmp/risk_debug";
    // 调试日志标志
    private static final String LOADER_RISKD_FLAG = "/data/local/tmp/riskd";
    // 详细日志标志
    private static final String LOADER_RISKV_FLAG = "/data/local/tmp/riskv";
    // 不升级插件标志
    private static final String LOADER_UPDATE_FLAG = "/data/local/tmp/riskd_notupdate";

    private LibProc(Context context) {
        /**
         * 初始化异常处理器
         */
        ExceptionHandler.getInstance().Init();
        if (new File(LOADER_RISKD_FLAG).exists()) {
            LogS.iLogLevel = 3;
            LogS.d("open debug logging file.");
        }
        if (new File(LOADER_RISKV_FLAG).exists()) {
            LogS.iLogLevel = 2;
            LogS.d("open verbose logging file.");
        }

        if (new File(LOADER_UPDATE_FLAG).exists()) {
            PluginManager.myInstance().pluginUpdate = false;
            LogS.i("using plugins in local, no update plugins." + LOADER_UPDATE_FLAG);
        }
        if (new File(LOADER_DEBUG_FLAG).exists()) {
            PluginManager.myInstance().pluginDebug = true;
            LogS.i("debug and loader local plugin, not crc." + LOADER_DEBUG_FLAG);
        }

        /**
         * 上下文
         */
        this.userContext = context.getApplicationContext();
        /**
         * 共享配置
         */
        this.prefsShared = userContext.getSharedPreferences(SH_SHARE, 0);
    }

    /**
     * 获取静态单例类
     */
    public static LibProc myInstance() {
        synchronized (lock) {
            if (myInstance == null) {
                w("EveriskLog-Loader", "invoke instance method before initialization.");
            }
        }
        return myInstance;
    }

    /**
     * 初始化
     */
    public static boolean init(Context context) {
        try {
            synchronized (lock) {
                if ((context == null || !(context instanceof Context)) && myInstance == null) {
                    Utils.throwException(-100011, "app context is null OR it is not context object.");
                }

                if (myInstance != null) {
                    return true;
                }
                myInstance = new LibProc(context);
            }
            // 启动线程
            mainThread.setLibProc(myInstance);
            mainThread.start();
            return true;
        } catch (Exception e) {
            e(e);
        }
        return false;
    }
}
