/*
 * Splash screen that decides when and how MainActivity opens. onCreate binds the views, restores
 * the saved login into Constant.USER, then fetches splash settings. A valid, unexpired splash
 * shows an image for five seconds with a skip countdown; anything else waits two seconds without
 * one. The single CountDownTimer in timer is shared by every exit: the skip button, an image click
 * and onDestroy cancel it so MainActivity is not started twice, and its onFinish opens
 * MainActivity. An image click can also open a web page or a chosen MainActivity page, as the
 * server data selects.
 */
package com.qualeria.zhgh.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.activity.BaseCurrencyActivity;
import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.common.activity.CurrencyRightTitleActivity;
import com.qualeria.zhgh.common.activity.CurrencyTransparentActivity;
import com.qualeria.zhgh.common.event.EventId;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.login.CheckIsLogin;
import com.qualeria.zhgh.main.bean.SplashBean;
import com.qualeria.zhgh.utils.StringUtils;
import com.qualeria.zhgh.widget.StatusBarCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velnonex.toolsdk.intent.IntentUtilOne;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 描述：启动页
 */

public class LaunchActivity extends AppCompatActivity {
    private ImageView imageView;
    private LinearLayout skipLl;
    private TextView skipNum;
    /**
     * Null while no countdown exists; initTimer creates one only while it is null, and the skip
     * button, stopTimer and onDestroy cancel and clear it.
     */
    private CountDownTimer timer;
    /**
     * Forwarded to MainActivity on the skip and timeout paths; the splash-image click path does
     * not forward it.
     */
    private String ummessage;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void startNewIntent(Context context, String ummessage) {
        Intent intent = new Intent(context, LaunchActivity.class);
        intent.putExtra("ummessage", ummessage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        imageView = findViewById(R.id.image);
        skipLl = findViewById(R.id.skip_ll);
        skipNum = findViewById(R.id.skip_num);
        StatusBarCompat.translucentStatusBar(this, true);

        ummessage = getIntent().getStringExtra("ummessage");
        skipLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling first keeps the timer's onFinish from starting MainActivity a second
                // time after this one.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                if (StringUtils.isNotEmpty(ummessage)) {
                    intent.putExtra("ummessage", ummessage);
                }
                startActivity(intent);
                finish();
                System.gc();
            }
        });
        // The login check runs synchronously before the splash request, so Constant.USER is
        // already set when the image click checks jumpNeedLogin and addClick reads the uid.
        CheckIsLogin isLogin = new CheckIsLogin(this);
        isLogin.isCheck();
        getScreen();
    }

    private void getScreen() {
        // Every outcome ends in initTimer, unless this screen is already destroyed: true shows the
        // splash for 5 seconds, false waits 2 seconds without it.
        ConstantSet.getScreen(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A reply that arrives after the user has left this screen opens nothing.
                if (isDestroyed()) {
                    return;
                }
                Gson mGson = new Gson();
                final SplashBean splashBean;
                try {
                    // Malformed JSON falls back to the two-second wait without a splash.
                    splashBean = mGson.fromJson(response.body(), SplashBean.class);
                } catch (JsonSyntaxException e) {
                    initTimer(false);
                    return;
                }
                // An empty body parses to null and is treated like a failed request.
                if (splashBean != null && splashBean.getReturnCode() == 0 && splashBean.getData() != null) {
                    // With no end time the splash never expires and is shown.
                    if (!StringUtils.isEmpty(splashBean.getData().getEndTime())) {
                        Date endtime = parseServerTime(splashBean.getData().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                        long nowtime = System.currentTimeMillis();
                        // An end time at or before now, or one that does not parse, hides the
                        // splash image.
                        if (endtime == null || nowtime >= endtime.getTime()) {
                            initTimer(false);
                            return;
                        }
                    }
                    Glide
                            .with(imageView)
                            .load(splashBean.getData().getJumpPic())
                            .apply(RequestOptions.centerCropTransform())
                            .into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    // Copied into finals for use inside the click listener below.
                    final String jumpType = splashBean.getData().getJumpType();
                    final String jumpColor = splashBean.getData().getJumpColor();
                    final String jumpTitle = splashBean.getData().getJumpTitle();
                    final String jumpSubTitle = splashBean.getData().getJumpSubTitle();
                    final String jumpUrl = splashBean.getData().getJumpUrl();
                    final String jumpNeedLogin = splashBean.getData().getJumpNeedLogin();
                    final String jumpOrigin = splashBean.getData().getJumpOrigin();
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click is reported, then the countdown stops so its onFinish
                            // cannot open MainActivity again. MainActivity is started first on
                            // every path, and any target page is started after it.
                            addClick(splashBean.getData());
                            stopTimer();
                            Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                            startActivity(intent);
                            //数据来源：0 打开网页地址，3-6 打开主页指定页面
                            if ("0".equals(jumpOrigin)) {
                                if (StringUtils.isEmpty(jumpUrl)) {
                                    finish();
                                    return;
                                }
                                // A target that requires login ("1") opens only when a user is
                                // restored; otherwise only MainActivity opens.
                                if (!"1".equals(jumpNeedLogin) || Constant.USER != null) {
                                    // jumpType picks the page: 0 passes just the url, 1 adds a
                                    // title, 2 adds a title and right title. Any other value opens
                                    // nothing extra.
                                    if ("0".equals(jumpType)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", jumpUrl);
                                        // jumpColor 1 asks for black status-bar icons and 0 for
                                        // white; any other value puts no isInverse key.
                                        if ("1".equals(jumpColor)) {
                                            bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
                                        } else if ("0".equals(jumpColor)) {
                                            bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_WHITE);
                                        }
                                        IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, CurrencyTransparentActivity.class, bundle);
                                    } else if ("1".equals(jumpType)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", jumpUrl);
                                        if ("1".equals(jumpColor)) {
                                            bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
                                        } else if ("0".equals(jumpColor)) {
                                            bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_WHITE);
                                        }
                                        bundle.putString("title", jumpTitle);
                                        IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, CurrencyActionBarActivity.class, bundle);
                                    } else if ("2".equals(jumpType)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("url", jumpUrl);
                                        if ("1".equals(jumpColor)) {
                                            bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_BLACK);
                                        } else if ("0".equals(jumpColor)) {
                                            bundle.putInt("isInverse", BaseCurrencyActivity.STATUS_BAR_ICON_WHITE);
                                        }
                                        bundle.putString("title", jumpTitle);
                                        bundle.putString("rightTitle", jumpSubTitle);
                                        IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, CurrencyRightTitleActivity.class, bundle);
                                    }
                                }
                            } else if ("1".equals(jumpOrigin) || "2".equals(jumpOrigin)) {

                            } else if ("3".equals(jumpOrigin)) {
                                // Origins 3, 4, 5 and 6 start MainActivity again with
                                // goSpecifiedPageToTop set to EVENT_301, EVENT_304, EVENT_302 and
                                // EVENT_300 in that order.
                                Bundle bundle = new Bundle();
                                bundle.putInt("goSpecifiedPageToTop", EventId.EVENT_301);
                                IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, MainActivity.class, bundle);
                            } else if ("4".equals(jumpOrigin)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("goSpecifiedPageToTop", EventId.EVENT_304);
                                IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, MainActivity.class, bundle);
                            } else if ("5".equals(jumpOrigin)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("goSpecifiedPageToTop", EventId.EVENT_302);
                                IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, MainActivity.class, bundle);
                            } else if ("6".equals(jumpOrigin)) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("goSpecifiedPageToTop", EventId.EVENT_300);
                                IntentUtilOne.startActivity(LaunchActivity.this, Intent.FLAG_ACTIVITY_NEW_TASK, MainActivity.class, bundle);
                            }
                            // Every path finishes this activity; the empty-jumpUrl return above
                            // finishes it before returning.
                            finish();
                        }
                    });
                    // Started only after the image and its click listener are in place.
                    initTimer(true);
                } else {
                    initTimer(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same guard as onSuccess: a failure after this screen is destroyed starts no
                // timer.
                if (isDestroyed()) {
                    return;
                }
                initTimer(false);
            }
        });
    }

    /**
     * Reports the click without waiting; both callbacks ignore the result. It sends the splash id
     * as text, the uid or an empty string when no user is restored, and "4".
     */
    private void addClick(SplashBean.DataBean data) {
        String userId = "";
        if (Constant.USER != null) {
            userId = Constant.USER.getUid();
        }
        ConstantSet.addClick(data.getId() + "", userId, "4", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Parsed in GMT+8 whatever the device time zone is, and a null or empty pattern falls back to
     * the default one. Any exception, including a null or unparsable string, yields null, which
     * getScreen treats as expired.
     */
    public static Date parseServerTime(String serverTime, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINESE);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));// 时区。
        Date dt = null;
        try {
            dt = dateFormat.parse(serverTime);
        } catch (Exception e) {
        }
        return dt;
    }

    /**
     * Only the first call has an effect, because a timer already set is kept. The total is 2000
     * ms, or 5000 ms with a splash, and it ticks every 1000 ms.
     */
    private void initTimer(final boolean hasSplash) {
        if (timer == null) {
            int time = 2000;
            if (hasSplash) {
                time = 5000;
                // The skip button is shown at once rather than waiting for the first tick.
                skipLl.setVisibility(View.VISIBLE);
            }
            timer = new CountDownTimer(time, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (hasSplash) {
                        skipLl.setVisibility(View.VISIBLE);
                        try {
                            // Integer division plus one rounds up to whole seconds: 4990 ms left
                            // shows 4+1 = 5, and 1990 ms shows 2.
                            skipNum.setText((millisUntilFinished / 1000+1)+"");
                        } catch (Exception e) {
                        }
                    } else {
                        skipLl.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinish() {
                    // Same exit as the skip button: MainActivity gets ummessage when it is
                    // present, and this screen closes.
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    if (StringUtils.isNotEmpty(ummessage)) {
                        intent.putExtra("ummessage", ummessage);
                    }
                    startActivity(intent);
                    finish();
                    System.gc();
                }
            };
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from opening MainActivity after this screen is gone; the
        // isDestroyed checks cover replies that arrive later.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
