/*
 * Runs LibProc.init against a local backend and waits for the background ProcessThread workers it
 * starts. It then inspects the Plugin object that PluginManager keeps, to see how far the
 * configuration, download and checks got.
 */
package com.misarel.everisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.misarel.everisk.loader.LibProc;
import com.misarel.everisk.loader.Plugin;
import com.misarel.everisk.loader.PluginManager;
import com.misarel.everisk.loader.ProcessThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LibProcTest {

    @Test
    public void initUpdatesThePluginFromTheConfigureServer() throws Exception {
        BackendServer backend = new BackendServer();
        // The property lists two configuration addresses separated by a semicolon. The first, port
        // 1 on the local host, comes before the backend's address, so the backend is reached only
        // as the second choice.
        System.setProperty("everisk.conf", "http://127.0.0.1:1;" + backend.baseUrl());
        try {
            assertTrue(LibProc.init(RuntimeEnvironment.getApplication()));
            // init returns true before the background work is done. Every live ProcessThread is
            // therefore joined, for up to 10 seconds each, before the plugin fields are read.
            for (Thread worker : Thread.getAllStackTraces().keySet()) {
                if (worker instanceof ProcessThread) {
                    worker.join(10000);
                }
            }
            Plugin plugin = PluginManager.myInstance().plugin;
            assertEquals(2, plugin.jVer);
            // The first download address is expected to be built from the backend's base URL plus
            // /plugin/.
            assertEquals(backend.baseUrl() + "/plugin/", plugin.downloadUrl.get(0));
            File dex = new File(plugin.dexFile);
            assertEquals(new File(Plugin.PLUGIN_HOME_DIR), dex.getParentFile());
            assertEquals(2048, dex.length());
            // the native check refuses the dex, so the so file is never fetched and the plugin is not used
            assertFalse(plugin.dexMD5CRC);
            assertFalse(new File(plugin.soFile).exists());
            assertFalse(plugin.isUse);
        } finally {
            backend.stop();
        }
    }
}
