package com.misarel.everisk.loader;

import android.content.Context;
import android.os.Build;

import com.misarel.everisk.loaderUtils.LogS;

import java.io.File;

/**
 * Holds the plugin and the loader's switches.
 */
public class PluginManager {

    private static final PluginManager instance = new PluginManager();

    public boolean pluginUpdate = true;
    public boolean pluginDebug = false;
    public final Plugin plugin = new Plugin("00");
    private long lastUpdate = 0;

    public static PluginManager myInstance() {
        return instance;
    }

    /**
     * True when the plugin was last brought up to date longer ago than its update time slice
     * (seconds).
     */
    public boolean lastVersionToOld() {
        return System.currentTimeMillis() - lastUpdate >= plugin.updateTimeSlice * 1000L;
    }

    /**
     * Parses the configuration into the plugin and points its files at the plugin folder.
     */
    public boolean loadRemoteConfig(Context context, Plugin plugin, String configData) {
        if (!plugin.parseConfigFile(configData)) {
            return false;
        }
        File home = context.getDir("risk_plugin", Context.MODE_PRIVATE);
        Plugin.PLUGIN_HOME_DIR = home.getAbsolutePath();
        plugin.configfrom = 1;
        plugin.confFile = new File(home, "configure").getAbsolutePath();
        plugin.dexFile = new File(home, Plugin.DEX_FILE_NAME).getAbsolutePath();
        plugin.soFile = new File(home, Plugin.SO_FILE_NAME).getAbsolutePath();
        plugin.platformABI = Build.SUPPORTED_ABIS[0];
        lastUpdate = System.currentTimeMillis();
        LogS.d("plugin home:" + Plugin.PLUGIN_HOME_DIR);
        return true;
    }
}
