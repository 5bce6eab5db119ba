package com.misarel.everisk.loader;

import com.misarel.everisk.gateway.BaseGateWay;
import com.misarel.everisk.loaderUtils.LogS;

/**
 * The loader's worker: brings the plugin up to date through the standard gateway.
 */
public class ProcessThread extends Thread {

    private LibProc libProc;

    public void setLibProc(LibProc libProc) {
        this.libProc = libProc;
    }

    @Override
    public void run() {
        PluginManager manager = PluginManager.myInstance();
        if (libProc == null || !manager.pluginUpdate) {
            return;
        }
        boolean updated = new BaseGateWay().updatePlugin(manager.plugin);
        LogS.i("plugin update " + (updated ? "done" : "failed") + ", in use:" + manager.plugin.isUse);
    }
}
