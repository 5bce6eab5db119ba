/*
 * Stand-in for the lsq.me.zxing.library scanner view (not served): the back camera's preview
 * frames decoded as QR codes with the served zxing core.
 */
package lsq.me.zxing.library.view;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class QRCodeScannerView extends FrameLayout implements Camera.PreviewCallback {

    public interface OnQRCodeScannerListener {
        void onDecodeFinish(String text, PointF[] points);
    }

    public interface OnCheckCameraPermissionListener {
        boolean onCheckCameraPermission();
    }

    private final SurfaceView surfaceView;
    private OnQRCodeScannerListener scannerListener;
    private OnCheckCameraPermissionListener permissionListener;
    private int cameraId;
    private Camera camera;
    private long autofocusInterval;

    public QRCodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public void setAutofocusInterval(long interval) {
        autofocusInterval = interval;
    }

    public void setOnQRCodeReadListener(OnQRCodeScannerListener listener) {
        scannerListener = listener;
    }

    public void setOnCheckCameraPermissionListener(OnCheckCameraPermissionListener listener) {
        permissionListener = listener;
    }

    public void setBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                return;
            }
        }
    }

    public void grantCameraPermission() {
        startCamera();
    }

    public Camera getCamera() {
        return camera;
    }

    public void startCamera() {
        if (camera != null || (permissionListener != null && !permissionListener.onCheckCameraPermission())) {
            return;
        }
        try {
            camera = Camera.open(cameraId);
            SurfaceHolder holder = surfaceView.getHolder();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (autofocusInterval > 0) {
                camera.autoFocus(null);
            }
        } catch (Exception e) {
            stopCamera();
        }
    }

    public void stopCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (scannerListener == null || camera == null) {
            return;
        }
        Camera.Size size = frameCamera.getParameters().getPreviewSize();
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false))));
            ResultPoint[] found = result.getResultPoints();
            PointF[] points = new PointF[found.length];
            for (int i = 0; i < found.length; i++) {
                points[i] = new PointF(found[i].getX(), found[i].getY());
            }
            scannerListener.onDecodeFinish(result.getText(), points);
        } catch (Exception notFound) {
            // no code in this frame; the next one is tried
        }
    }
}
