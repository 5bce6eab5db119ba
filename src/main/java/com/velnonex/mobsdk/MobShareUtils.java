/*
 * Shares a title, text, image URL and link through a OnekeyShare panel. Per-platform parameters
 * are filled in a ShareContentCustomizeCallback that receives the chosen platform and its
 * ShareParams. Each instance owns one OnekeyShare, which every share method configures and then
 * shows. Nothing in the class clears a platform fixed by shareWechatOrFriends or a logo added by
 * addCustomerLogo. share and shareWechatOrFriends log each outcome and forward only onComplete to
 * an optional OnShareCallback, while the static showShare works apart from all of this with its
 * own panel.
 */
package com.velnonex.mobsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import java.util.HashMap;

/**
 * Mob 分享
 */

public class MobShareUtils {

    /**
     * Every method configures and shows this same object, so the last setCallback or
     * setShareContentCustomizeCallback call before show decides what runs.
     */
    private OnekeyShare oks = new OnekeyShare();

    @Deprecated
    public static void showShare(Context context) {
        // Fixed text and links; the title comes from the share_to string resource of the given
        // context.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(context.getString(R.string.share_to));

        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");

        // text是分享文本
        oks.setText("我是分享文本");

        // url是分享链接
        oks.setUrl("http://sharesdk.cn");

        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");

        // 启动分享GUI
        oks.show(context);

    }

    /**
     * private constructor. cannot be accessed from outside the class
     */
    private MobShareUtils() {
    }

    /**
     * public accessor, returns a new instance on every call.
     *
     * @return MobShareUtils
     */
    public static MobShareUtils getInstance() {
        return new MobShareUtils();
    }


    /**
     * 分享网页-微信-朋友圈
     */
    public void shareWebpage(Context context, String title, String text, String imagePath, String url) {

        if (oks == null) {
            oks = new OnekeyShare();
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // Only Wechat and WechatMoments get parameters here, always as a webpage share; any other
        // platform chosen on the panel gets nothing set by this callback.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String platformName = platform.getName();
                switch (platformName) {
                    case "Wechat":
                    case "WechatMoments":
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(text);
                        paramsToShare.setImageUrl(imagePath);
                        paramsToShare.setUrl(url);
                        paramsToShare.setShareType(Platform.SHARE_WEBPAGE);//分享的内容
                        break;
                }
            }
        });
        // This method takes no OnShareCallback, so callers are not told of completion; errors only
        // print a stack trace.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getName();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });

        oks.show(context);
    }

    public void share(Context context, int shareType, String title, String text, String imagePath, String url) {
        // Passes a null callback, so success is only logged.
        share(context, shareType, title, text, imagePath, url, null);
    }

    public void share(Context context, int shareType, String title, String text,
                      String imagePath, String url, OnShareCallback shareCallback) {
        if (oks == null) {
            oks = new OnekeyShare();
        }
        // Replaces the customize callback from any earlier call on this instance; the parameters
        // are captured from this call's arguments.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String platformName = platform.getName();
                switch (platformName) {
                    case "Wechat":
                    case "WechatMoments":
                        // Wechat cases pass the caller's shareType as given, unlike shareWebpage,
                        // which always uses SHARE_WEBPAGE.
                        paramsToShare.setShareType(shareType);//分享的内容
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(text);
                        paramsToShare.setImageUrl(imagePath);
                        paramsToShare.setUrl(url);

                        break;
                    // SinaWeibo gets no URL or share type; the link is appended straight onto the
                    // text with no separator, so text "Read " and url "abc" give "Read abc".
                    case "SinaWeibo":
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(text + url);
                        paramsToShare.setImageUrl(imagePath);

                        break;
                    case "Alipay":
                    case "AlipayMoments":
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(text);
                        paramsToShare.setImageUrl(imagePath);
                        // Alipay cases set the URL only for SHARE_WEBPAGE, so other share types
                        // carry just the title, text and image.
                        if (shareType == Platform.SHARE_WEBPAGE)
                            paramsToShare.setUrl(url);

                        paramsToShare.setShareType(shareType);//分享的内容
                        break;
                }
            }
        });
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("MobSDK", platform.getName() + "onComplete share succeed.");

                // shareCallback is null when the six-argument share is used; success is then only
                // logged.
                if (shareCallback == null)
                    return;
                shareCallback.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Errors and cancels are logged but never reach shareCallback, so the caller hears
                // only of success.
                Log.d("MobSDK", "onError ---->  失败" + throwable.getMessage());

                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // Logged under the ShareLogin tag, while complete and error use MobSDK.
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });

        oks.show(context);
    }

    public void shareWechatOrFriends(Context context, int shareType, String title, String text,
                                     String imagePath, String url, String wechatPlatform, OnShareCallback shareCallback) {
        if (oks == null) {
            oks = new OnekeyShare();
        }
        // Fixes the panel to the given platform name; the customize callback below still fills
        // parameters only when that name is Wechat or WechatMoments.
        oks.setPlatform(wechatPlatform); //分享到某一平台

        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String platformName = platform.getName();
                switch (platformName) {
                    case "Wechat":
                    case "WechatMoments":
                        paramsToShare.setShareType(shareType);
                        paramsToShare.setTitle(title);
                        paramsToShare.setText(text);
                        // Only the Wechat cases are handled here, unlike share, which also fills
                        // SinaWeibo and Alipay.
                        paramsToShare.setImageUrl(imagePath);
                        paramsToShare.setUrl(url);

                        break;
                }
            }
        });

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("MobSDK", platform.getName() + "onComplete share succeed.");

                if (shareCallback == null)
                    return;
                shareCallback.onComplete();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("MobSDK", "onError ---->  失败" + throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });

        // show runs after the platform, customize callback and listener are all set, so the panel
        // uses this call's values.
        oks.show(context);
    }

    public void shareCustomerLogo(Context context, int shareType, String title, String text,
                                  String imagePath, String url, View.OnClickListener listener) {
        shareCustomerLogo(context, shareType, title, text, imagePath, url, listener, null);
    }

    /**
     * Adds the custom logo first, then calls share, which sets its callback and shows the panel.
     */
    public void shareCustomerLogo(Context context, int shareType, String title, String text,
                                  String imagePath, String url, View.OnClickListener listener, OnShareCallback shareCallback) {
        addCustomerLogo(context, listener);
        share(context, shareType, title, text, imagePath, url, shareCallback);
    }

    /**
     * Adds a fixed "保存" entry with the download icon that shows a short "成功" Toast and runs
     * listener.
     */
    public void addCustomerLogo(Context context, View.OnClickListener listener) {
        // listener is called unconditionally after the Toast, so it must not be null; the Toast
        // text is the same whatever listener does.
        addCustomerLogo(context, R.mipmap.ic_share_download, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "成功", Toast.LENGTH_SHORT).show();
                listener.onClick(v);
            }
        });
    }

    public void addCustomerLogo(Context context, int imageId, String label, View.OnClickListener listener) {
        if (oks == null) {
            // Throws instead of creating a panel, unlike the share methods, which create one when
            // oks is null.
            throw new NullPointerException("OnekeyShare is null, Please initialize it first.");
        }
        // imageId must name a resource that BitmapFactory can decode; the resulting bitmap and
        // label become the extra entry on the panel.
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), imageId);
        oks.setCustomerLogo(enableLogo, label, listener);

        // This log-only listener replaces any callback already set on oks and is not linked to any
        // OnShareCallback; shareCustomerLogo calls share afterwards, which sets its own.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.d("ShareLogin", "onComplete ---->  分享成功");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareLogin", "onError ---->  失败" + throwable.getMessage());
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.d("ShareLogin", "onCancel ---->  分享取消");
            }
        });
    }

    /**
     * Only completion is reported; there is no method for error or cancel.
     */
    public interface OnShareCallback {
        void onComplete();
    }
}
