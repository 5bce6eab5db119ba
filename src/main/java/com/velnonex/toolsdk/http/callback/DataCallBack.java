package com.velnonex.toolsdk.http.callback;

import com.lzy.okgo.callback.StringCallback;

import org.json.JSONObject;

/**
 * ================================================
 * 针对 data 情况的 处理
 * ================================================
 */

public abstract class DataCallBack extends StringCallback {


    /**
     * 服务返回成功 并包含data
     */
    public abstract void onBusinessSuccess(JSONObject data);


    /**
     * 数据请求成功 业务状态码消息
     */
    public void onBusinessError(JSONObject data) {

    }

}
