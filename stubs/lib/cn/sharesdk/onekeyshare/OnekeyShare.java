/*
 * Stand-in for ShareSDK's OnekeyShare panel (cn.sharesdk, not served). Plain: the panel lists
 * the platforms (or goes straight to the one set), the customize callback fills the chosen
 * platform's parameters, and the listener hears the share completed with them.
 */
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final String[] PLATFORMS = {"Wechat", "WechatMoments", "QQ", "SinaWeibo", "Alipay"};

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;
    private String customerLabel;
    private View.OnClickListener customerListener;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The logo bitmap is ignored here; ShareSDK shows it beside the label.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLabel = label;
        customerListener = listener;
    }

    public void show(Context context) {
        if (platform != null) {
            share(platform);
            return;
        }
        final String[] items = new String[PLATFORMS.length + (customerLabel == null ? 0 : 1)];
        System.arraycopy(PLATFORMS, 0, items, 0, PLATFORMS.length);
        if (customerLabel != null) {
            items[PLATFORMS.length] = customerLabel;
        }
        // A plain list dialog here, where ShareSDK shows its own grid panel of platforms.
        new AlertDialog.Builder(context)
                .setTitle(String.valueOf(params.get("title")))
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < PLATFORMS.length) {
                            share(PLATFORMS[which]);
                        } else {
                            customerListener.onClick(null);
                        }
                    }
                })
                .show();
    }

    private void share(String name) {
        Platform chosen = new Platform(name);
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.putAll(params);
        if (customizeCallback != null) {
            customizeCallback.onShare(chosen, shareParams);
        }
        if (callback != null) {
            // Completion is reported at once with the merged parameters and nothing is shared,
            // unlike ShareSDK, which reports after the platform answers.
            callback.onComplete(chosen, Platform.ACTION_SHARE, new HashMap<String, Object>(shareParams));
        }
    }
}
