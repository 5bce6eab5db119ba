package com.misarel.everisk.gateway;

import com.misarel.everisk.agent.Conf;
import com.misarel.everisk.loader.LibProc;
import com.misarel.everisk.loader.Plugin;
import com.misarel.everisk.loader.PluginManager;
import com.misarel.everisk.loaderUtils.HttpComm;
import com.misarel.everisk.loaderUtils.LogS;
import com.misarel.everisk.loaderUtils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * 使用标准接口更新插件
 */
public class BaseGateWay implements GateWayImp {
    @Override
    public boolean updatePlugin(Plugin _plugin) {
        HttpComm httpC = new HttpComm();
        byte[] reqType = null;
        String url = null;
        String configData = null;
        InputStream localFS = null;
        try {
            LogS.d("start using standard interface to update plugins.");
            if (_plugin.confMD5CRC && _plugin.dexMD5CRC && _plugin.soMD5CRC) {
                for (int i = 3; i > 0 && !PluginManager.myInstance().lastVersionToOld(); i--)
                    ;
            }
            LogS.d("Conf-URL:[" + Conf.getConfigureURL() + "].");
            String[] splitUrlList = Conf.getConfigureURL().split(";");
            for (String configUrl : splitUrlList) {
                url = configUrl + "/plugin/00/loader/configure";
                if (!httpC.post(url, reqType, 30 * 1000)) {
                    continue;
                }
                break;
            }
            if (httpC.rpsCode != 200 || httpC.getData == null) {
                return false;
            }
            configData = new String(httpC.getData);
            if (!PluginManager.myInstance().loadRemoteConfig(LibProc.myInstance().userContext, _plugin, configData)) {
                return false;
            }
            for (String element : _plugin.downloadUrl) {
                url = element + "00/java/" + _plugin.jVer + "/RiskStub";
                Conf.downloadURL.add(url);
                // ----- 开始下载java 文件---
                httpC.getData = null;
                if (!_plugin.pluginCheckJar(_plugin.dexFile)) {
                    httpC.post(url, null, 30 * 1000);
                    if (httpC.rpsCode != 200 || httpC.getData == null) {
                        continue;
                    }
                    localFS = new ByteArrayInputStream(httpC.getData);
                    if (!Utils.copyFile(localFS, _plugin.dexFile)) {
                        return false;
                    }
                    if (!_plugin.pluginCheckJar(_plugin.dexFile)) {
                        continue;
                    }
                    _plugin.dexMD5CRC = true;
                }
                // ----- 开始下载so 文件---
                httpC.getData = null;
                url = element + "00/so/" + _plugin.cVer + "/" + _plugin.platformABI + "/RiskStub";
                if (_plugin.pluginCheckSo(_plugin.soFile)) {
                    break;
                }
                httpC.post(url, null, 30 * 1000);
                if (httpC.rpsCode != 200 || httpC.getData == null) {
                    continue;
                }
                localFS = new ByteArrayInputStream(httpC.getData);
                if (!Utils.copyFile(localFS, _plugin.soFile)) {
                    return false;
                }
                if (_plugin.pluginCheckSo(_plugin.soFile)) {
                    _plugin.soMD5CRC = true;
                    break;
                }
            }
            // Only a plugin whose dex and so files both pass their checks is put to use.
            if (!_plugin.pluginCheckJar(_plugin.dexFile) || !_plugin.pluginCheckSo(_plugin.soFile)) {
                return false;
            }
            _plugin.isUse = true;
        } catch (Exception e) {
            LogS.e(e);
            LogS.d("using customized interface to update plugins failure.");
            return false;
        }
        return true;
    }
}
