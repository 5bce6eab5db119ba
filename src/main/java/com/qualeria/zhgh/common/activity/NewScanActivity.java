/*
 * Runs a full-screen QR code scanner and hands the first decoded text back to the calling activity
 * as its result. onCreate prepares the window, binds the views, starts the scan-line animation and
 * configures the scanner; onResume starts the camera and onPause stops it. On a decode, the
 * listener stops the camera and posts the text to a Handler. The Handler returns the text as
 * RESULT_OK under the extra "RQ_CODE" and finishes. The isSuccess flag, checked by both the
 * listener and the Handler, lets only the first decode through.
 */
package com.qualeria.zhgh.common.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qualeria.zhgh.R;
import com.zhy.autolayout.AutoLayoutActivity;

import lsq.me.zxing.library.view.QRCodeScannerView;

public class NewScanActivity extends AutoLayoutActivity implements View.OnClickListener {

    @Bind(R.id.linear_back)
    LinearLayout linear_back;
    @Bind(R.id.scannerView)
    QRCodeScannerView scannerView;
    @Bind(R.id.scan_line)
    ImageView scan_line;
    @Bind(R.id.iv_light)
    ImageView iv_light;
    /**
     * Set in onCreate and used by the camera permission check, so it must not be read before
     * onCreate runs.
     */
    Context mContext = null;
    private static final int SUCCESS = 0;
    private final int PERMISSION_REQUEST_CAMERA = 0;
    /**
     * Turns true once the first decoded text has been posted; later decodes are dropped, and the
     * handler acts only while it is true.
     */
    private boolean isSuccess = false;
    /**
     * True means the next tap on iv_light turns the torch on. It flips on every tap, even when no
     * camera is available.
     */
    private boolean mFlashing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // This must stay before setContentView, because the framework rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // A brightness of 1.0f overrides the system setting for this window only, at full
        // brightness.
        layoutParams.screenBrightness = 1.0f;
        window.setAttributes(layoutParams);
        setContentView(R.layout.activity_scan);
        // Must follow setContentView so the views exist, and must precede initView and
        // initScanner, which use the bound fields.
        ButterKnife.bind(this);
        mContext = this;
        initView();
        initScanner();
    }

    private void initView() {
        linear_back.setOnClickListener(this);
        iv_light.setOnClickListener(this);
        scaleUpDown(scan_line);
    }

    private void initScanner() {
        scannerView.setAutofocusInterval(2000L);
        scannerView.setOnQRCodeReadListener(new QRCodeScannerView.OnQRCodeScannerListener() {
            @Override
            public void onDecodeFinish(String text, PointF[] points) {
                // The camera is stopped on every decode callback, including the ones the isSuccess
                // check then ignores.
                scannerView.stopCamera();
                if (!isSuccess) {
                    Message message = Message.obtain();
                    message.what = SUCCESS;
                    message.obj = text;
                    handler.sendMessage(message);
                    isSuccess = true;
                }
            }
        });
        scannerView.setOnCheckCameraPermissionListener(new QRCodeScannerView.OnCheckCameraPermissionListener() {
            @Override
            public boolean onCheckCameraPermission() {
                // Returns true only when the permission is already granted. Otherwise it asks for
                // it and returns false, and scanning resumes through onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED) {
                    return true;
                } else {
                    ActivityCompat.requestPermissions(NewScanActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            PERMISSION_REQUEST_CAMERA);
                    return false;
                }
            }
        });
        //打开后置摄像头开始预览，但是并未开始识别
        scannerView.setBackCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA: {
                // Only a single, granted result reopens the scanner; a denial or an empty result
                // leaves the camera unstarted.
                if (grantResults.length == 1 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scannerView.grantCameraPermission();
                }
            }
            break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SUCCESS && isSuccess) {
                // This intent is only handed back through setResult and is never started, so the
                // caller receives just its extra.
                Intent intent = new Intent(NewScanActivity.this, CurrencyActivity.class);
                intent.putExtra("RQ_CODE", (String) msg.obj);
                setResult(RESULT_OK, intent);
                finish();
            }
            return true;
        }
    });

    /**
     * 扫描线上下动画
     */
    private void scaleUpDown(View v) {
        // 参数说明
        // fromX 动画起始时 X坐标上的伸缩尺寸
        // toX 动画结束时 X坐标上的伸缩尺寸
        // fromY 动画起始时Y坐标上的伸缩尺寸
        // toY 动画结束时Y坐标上的伸缩尺寸
        // 以上四种属性值 0.0表示收缩到没有 1.0表示正常无伸缩
        // 值小于1.0表示收缩 值大于1.0表示放大
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(3000);
        v.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_back:
                finish();
                System.gc();
                break;
            case R.id.iv_light:
                light();
                break;
        }
    }

    /**
     * 切换闪光灯开关
     */
    private void light() {
        // getCamera can return null, for example before the camera opens; the flag still flips in
        // that case, so the torch state can drift from mFlashing.
        Camera mCamera = scannerView.getCamera();
        if (mFlashing) {
            mFlashing = false;
            // 开启闪光灯
            if (mCamera != null) {
                Camera.Parameters parameter = mCamera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameter);
            }

        } else {
            mFlashing = true;
            // 关闭
            if (mCamera != null) {
                Camera.Parameters parameter = mCamera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameter);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is tied to the visible lifecycle: it starts on each resume and is released
        // again on pause.
        scannerView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        scannerView.stopCamera();
    }
}
