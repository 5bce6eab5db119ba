package com.misarel.everisk.loader;

import com.misarel.andJni.JniLib1512723589;
import com.misarel.everisk.loaderUtils.LogS;
import com.misarel.everisk.loaderUtils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Plugin {

    public final static String MD5_CONFIG = "md5_config";
    public final static String MD5_ = "md5_";
    public final static String MD5_DEX = "md5_java";

    public final static String START_PROPORTION = "start_proportion";
    public final static String UPDATE_PROPOERTION = "update_proportion";

    public final static String UPDATE_TIME_SLICE = "update_time_slice";

    public final static String DOWNLOAD_URL = "download_url";
    public final static String BUSINESS_URL = "business_url";

    public final static String IS_USE_PLUGIN_LAST = "is_use_plugin_last";

    public final static String SELF_VERSION = "self_version";

    public final static String C_VER = "c_ver";
    public final static String JAVA_VER = "java_ver";

    public final static String DEX_FILE_NAME = "RiskStub.dex";
    public final static String SO_FILE_NAME = "libRiskStub.so";

    public volatile static String PLUGIN_HOME_DIR = "";
    private JSONObject pluginConfJSON = null;

    public int configfrom = -1;

    // 当前的版本标识c版本
    public int cVer = 0;
    // 当前的java 版本标识
    public int jVer = 0;

    public String confFile = null;
    public String dexFile = null;
    public String soFile = null;
    public String cZFile = null;
    private String status = "";

    public boolean isUse = false;

    public ArrayList<String> downloadUrl = new ArrayList<String>();
    public ArrayList<String> businessUrl = new ArrayList<String>();

    public int updateTimeSlice = 0;

    public int updatePct = 0;

    public int startPct = 0;

    public boolean mustUpdate = false;
    
    public String version = "";

    public String platformABI = "";

    public boolean confMD5CRC = false;
    public boolean soMD5CRC = false;
    public boolean dexMD5CRC = false;
    public boolean zipedCRC = false;

    public Plugin(String version) {
    	this.version = version; 
    }

    public JSONObject getpluginConfJSON() {
        return pluginConfJSON;
    }

    public boolean parseConfigFile(String configData) {
        try {
            if (configData == null || "".equals(configData)) {
                Utils.throwException(-100501, "plugin:[" + this.version + "],input configuration is incorrect, no parse the conf");
            }
            this.pluginConfJSON = new JSONObject(configData);
            this.updatePct = (pluginConfJSON.has("update_proportion")) ? pluginConfJSON.getInt("update_proportion") : 0;
            this.startPct = (pluginConfJSON.has("start_proportion")) ? pluginConfJSON.getInt("start_proportion") : 0;
            this.mustUpdate = (pluginConfJSON.has("is_use_plugin_last")) ? pluginConfJSON.getBoolean("is_use_plugin_last") : true;

            JSONArray jsonArrayTmp = pluginConfJSON.getJSONArray("download_url");
            for (int i = 0; i < jsonArrayTmp.length(); i++) {
                this.downloadUrl.add(jsonArrayTmp.getString(i));
            }

            jsonArrayTmp = pluginConfJSON.getJSONArray("business_url");
            for (int i = 0; i < jsonArrayTmp.length(); i++) {
                this.businessUrl.add(jsonArrayTmp.getString(i));
            }

            this.updateTimeSlice = (pluginConfJSON.has("update_time_slice")) ? pluginConfJSON.getInt("update_time_slice") : 0;

            this.cVer = (pluginConfJSON.has("c_ver")) ? pluginConfJSON.getInt("c_ver") : 0;
            this.jVer = (pluginConfJSON.has("java_ver")) ? pluginConfJSON.getInt("java_ver") : 0;
            this.confMD5CRC = true;
            LogS.d("plugin:[" + this.version + "], parse configuration file successfully.");
            return true;
        } catch (Exception e) {
            this.confMD5CRC = false;
            LogS.e(e);
            LogS.e("plugin:[" + this.version + "], parse configuration file failure, the location is:" + confFile + "content:[" + configData + "]. errno:" + LogS.getExceptionAllinformation(e));
            return false;
        }
    }

    private String getFileContext(String file) {
        return (String) JniLib1512723589.cL(new Object[]{this, file, 64});
    }

    public boolean pluginCheck(String md5Value, String fileName) {
        return JniLib1512723589.cZ(new Object[]{this, md5Value, fileName, 60});
    }

    public boolean pluginCheckJar(String zipFile) {
        return JniLib1512723589.cZ(new Object[]{this, zipFile, 61});
    }

    public boolean pluginCheckSo(String zipFile) {
        return JniLib1512723589.cZ(new Object[]{this, zipFile, 62});
    }

    @Override
    public String toString() {
        return (String) JniLib1512723589.cL(new Object[]{this, 63});
    }
}
