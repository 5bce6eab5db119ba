package com.misarel.everisk.gateway;

import com.misarel.everisk.loader.Plugin;

/**
 * A way of bringing the plugin up to date.
 */
public interface GateWayImp {

    boolean updatePlugin(Plugin plugin);
}
