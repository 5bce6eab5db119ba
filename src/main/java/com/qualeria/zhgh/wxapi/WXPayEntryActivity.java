package com.qualeria.zhgh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.utils.StatusBarUtil;
import com.qualeria.zhgh.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnonex.toolsdk.event.EventManager;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;
    private static final String TAG = "WXPayEntryActivity";

    //用来判断 微信返回的类型 登录还是分享
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColorByRed(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        Log.e(TAG, "onResp:------>");
        Log.e(TAG, "error_code:---->" + baseResp.errCode);
        switch (baseResp.getType()) {
            case RETURN_MSG_TYPE_LOGIN:
                switch (baseResp.errCode) {
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        ToastUtil.showShort("拒绝授权微信登录");
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        String msg = "";
                        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                            msg = "取消了微信登录";
                        } else if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                            msg = "取消了微信分享";
                        }
                        ToastUtil.showShort(msg);
                        finish();
                        break;
                    case BaseResp.ErrCode.ERR_OK:
                        if (baseResp.getType() == RETURN_MSG_TYPE_LOGIN) {
                            /*拿到了微信返回的code*/
                            String code = ((SendAuth.Resp) baseResp).code;
                            Log.i(TAG, "code:------>" + code);
                            finish();
                        }
                        break;
                }
                break;
            case ConstantsAPI.COMMAND_PAY_BY_WX: {
                // 支付结果，通过EventManager转发
                Message message = Message.obtain();
                message.what = EventId.EVENT_320;
                message.arg1 = baseResp.errCode;
                message.obj = baseResp.errStr;
                EventManager.post(message);
                finish();
                break;
            }
        }
    }
}
