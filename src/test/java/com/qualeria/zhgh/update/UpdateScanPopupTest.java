/*
 * Robolectric tests for the app update offer, file downloads, QR scanning, the home popup with its
 * message lists, and two dialogs. Each test starts the app against a BackendServer and grants
 * camera, storage, internet and phone-state permissions. Under Robolectric a started service is
 * only recorded, not run. Each test therefore takes the intent from the shadow application's
 * started-service queue and runs it through Robolectric.buildService. Download outcomes are seen
 * by registering the test object on RxBus, which hands every posted event to onDownloadState.
 */
package com.qualeria.zhgh.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.qualeria.ccb.utils.FileUtils;
import com.qualeria.requestfactory.bean.User;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.TestSupport;
import com.qualeria.zhgh.common.activity.MessageActivity;
import com.qualeria.zhgh.common.activity.NewScanActivity;
import com.qualeria.zhgh.common.adapter.MessageAdapter3;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.main.MainActivity;
import com.qualeria.zhgh.personal.dialog.OneButtonDialog;
import com.qualeria.zhgh.service.DownloadService;
import com.qualeria.zhgh.service.DownloadState;
import com.qualeria.zhgh.service.UpdateService;
import com.qualeria.zhgh.widget.SelfDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateScanPopupTest {

    private BackendServer backend;
    /**
     * The application whose shadow records started services, activities, popups and permissions
     * for the checks.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.startApp();
        app = RuntimeEnvironment.getApplication();
        // Granted up front; the camera test takes CAMERA away again to test the permission path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() {
        // Building MainActivity makes it query the backend's version data; a newer version starts
        // UpdateActivity, which is built from that intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent offer = TestSupport.waitForStart(UpdateActivity.class);
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, offer).setup().get();
        assertEquals("发现新版本 V1.6.0", ((TextView) update.findViewById(R.id.title)).getText().toString());

        update.findViewById(R.id.update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        // create then startCommand runs the download that the update click only requested.
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        ProgressBar bar = update.findViewById(R.id.progressBar);
        // Starting the install activity marks the end of the download, so the progress checks come
        // after it.
        TestSupport.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(100, bar.getProgress());
        assertEquals("100%", ((TextView) update.findViewById(R.id.text_progress)).getText().toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries a content URI and the APK MIME type.
        assertEquals("content", install.getData().getScheme());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void failedUpdateDownloadIsToldAndTheUpdateButtonComesBack() {
        // Points the version's download URL at a file the backend doesn't serve, so the download
        // fails.
        backend.data.getAsJsonObject("version").addProperty("url", "{base}/download/missing.apk");
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, TestSupport.waitForStart(UpdateActivity.class)).setup().get();
        update.findViewById(R.id.update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(UpdateService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        TestSupport.waitFor(() -> "下载错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the update card is shown again and the download card hidden, so the
        // user can retry.
        assertEquals(View.VISIBLE, update.findViewById(R.id.update_card).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.download_card).getVisibility());
    }

    @Test
    public void secondFileDownloadWhileBusyIsRefusedAndMissingFileFails() {
        // Registers this object so onDownloadState collects the states the service posts.
        RxBus.getDefault().register(this);
        DownloadService.startFileDownLoad(app, backend.baseUrl() + "/files/guide.pdf");
        Intent start = shadowOf(app).getNextStartedService();
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().get();
        // The first command starts the download; the second, sent while it runs, is refused with a
        // toast and doesn't start another.
        service.onStartCommand(start, 0, 1);
        service.onStartCommand(start, 0, 2);
        assertEquals("有任务正在下载，请稍后再试", ShadowToast.getTextOfLatestToast());
        File saved = new File(FileUtils.getPdfCacheFolder(app), "guide.pdf");
        TestSupport.waitFor(() -> downloadStates.stream().anyMatch(DownloadState.DownloadSuccess.class::isInstance));
        // 4096 is the size of the served guide file, so a full save is checked by length.
        assertEquals(4096, saved.length());

        // Copies the start intent but swaps the downloadurl extra for a missing file; the failure
        // must leave no partial file behind.
        service.onStartCommand(new Intent(start).putExtra("downloadurl", backend.baseUrl() + "/files/missing.pdf"), 0, 3);
        TestSupport.waitFor(() -> downloadStates.stream().anyMatch(DownloadState.DownloadFail.class::isInstance));
        assertFalse(new File(FileUtils.getPdfCacheFolder(app), "missing.pdf").exists());
    }

    /**
     * A copy-on-write list lets states be added while waitFor streams over it without a
     * concurrent-modification error.
     */
    private final List<Object> downloadStates = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onDownloadState(Object state) {
        downloadStates.add(state);
    }

    @Test
    public void cameraFrameWithQrCodeComesBackAndTorchToggles() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera with the shadow, so the scanner has one to open.
        ShadowCamera.addCameraInfo(0, back);
        // With CAMERA denied the scanner opens no camera. Granting it and passing the permission
        // result to the activity opens one.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        NewScanActivity scan = Robolectric.buildActivity(NewScanActivity.class).setup().get();
        lsq.me.zxing.library.view.QRCodeScannerView scanner = scan.findViewById(R.id.scannerView);
        assertEquals(null, scanner.getCamera());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        scan.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Camera camera = scanner.getCamera();
        assertNotNull(camera);
        // The light button switches the flash mode to torch.
        scan.findViewById(R.id.iv_light).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        Camera.Parameters parameters = camera.getParameters();
        // The preview size must match the 200x200 frame built below, so the decoder reads it
        // correctly.
        parameters.setPreviewSize(200, 200);
        camera.setParameters(parameters);
        BitMatrix code = new QRCodeWriter().encode("zhgh-scan-001", BarcodeFormat.QR_CODE, 200, 200);
        // A YUV 4:2:0 frame holds width*height luminance bytes plus half as many chroma bytes:
        // 200*200*3/2 = 60000. Only the luminance plane is written, dark modules as 0 and light as
        // 255; the chroma part stays zero.
        byte[] frame = new byte[200 * 200 * 3 / 2];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                frame[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        // Delivering the frame makes the scanner decode it and end the activity with the text
        // under RQ_CODE.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("zhgh-scan-001", shadowOf(scan).getResultIntent().getStringExtra("RQ_CODE"));
        assertTrue(scan.isFinishing());
    }

    /**
     * Clicks the home screen's more button, idles so the popup is shown, and returns the latest
     * popup the shadow application recorded.
     */
    private PopupWindow openPopup(MainActivity main) {
        main.findViewById(R.id.fragment_home_more_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getLatestPopupWindow();
    }

    @Test
    public void popupRowsFollowLoginAndMessagesListTheirRows() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, the popup shows only the scan row.
        View scanOnly = openPopup(main).getContentView();
        assertEquals(View.VISIBLE, scanOnly.findViewById(R.id.custom_attach_popup1_san_code).getVisibility());
        assertEquals(View.GONE, scanOnly.findViewById(R.id.custom_attach_popup1_msg).getVisibility());
        assertEquals(View.GONE, scanOnly.findViewById(R.id.custom_attach_popup1_verify).getVisibility());

        User user = new User();
        user.setUid(backend.addMember("13912345678").uid);
        // Setting Constant.USER directly is enough for the next popup to show all rows.
        Constant.USER = user;
        PopupWindow all = openPopup(main);
        all.getContentView().findViewById(R.id.custom_attach_popup1_msg).performClick();
        // Clicking the message row closes the popup and starts MessageActivity.
        assertTrue(!all.isShowing());
        Intent messages = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), messages.getComponent().getClassName());

        MessageActivity list = Robolectric.buildActivity(MessageActivity.class, messages).setup().get();
        RecyclerView rows = list.findViewById(R.id.activity_message_list);
        // For each tab, two pieces of text expected in the first row; tabs lists the matching tab
        // views in the same order.
        String[][] expected = {{"工会通知", "本周六举办职工运动会"}, {"张三", "我的评论"}, {"李四 评论了你", "说得好"}};
        int[] tabs = {R.id.activity_message_news_tv, R.id.activity_message_like_tv, R.id.activity_message_comment_tv};
        // Adds a comment without info to message list "3" before that tab loads; the holder check
        // below uses it.
        backend.data.getAsJsonObject("messages").getAsJsonArray("3").add(com.google.gson.JsonParser.parseString(
                "{\"id\": 4, \"content\": \"好\", \"addTime\": 1765300000, \"user\": {\"username\": \"王五\"}}"));
        for (int i = 0; i < 3; i++) {
            list.findViewById(tabs[i]).performClick();
            final int tab = i;
            // Tab i's adapter class name ends in i+1 (MessageAdapter3 for the third tab), so the
            // wait ends once that tab's adapter is set.
            TestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getClass().getSimpleName().endsWith(String.valueOf(tab + 1)));
            // A detached RecyclerView creates no rows until measured and laid out; 480 wide and at
            // most 2000 high is enough for the first row.
            rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rows.layout(0, 0, 480, 2000);
            String shown = TestSupport.texts(rows.getChildAt(0));
            assertTrue(shown, shown.contains(expected[i][0]) && shown.contains(expected[i][1]));
            // Row times are shown as date and time in yyyy-MM-dd HH:mm:ss form.
            assertTrue(shown, shown.matches(".*20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d.*"));
        }

        // a comment without info, bound to the holder of one with info, shows no post title
        MessageAdapter3 comments = (MessageAdapter3) rows.getAdapter();
        // One holder from view type 0 is reused for both binds, as scrolling would reuse it.
        MessageAdapter3.ViewHolder holder = comments.onCreateViewHolder(rows, 0);
        comments.onBindViewHolder(holder, 0);
        assertEquals("读书会", holder.messageAdapterItem3InfoTitle.getText().toString());
        comments.onBindViewHolder(holder, 1);
        assertEquals("", holder.messageAdapterItem3InfoTitle.getText().toString());

        // The same User object is still Constant.USER, so changing its uid makes the next
        // MessageActivity ask about an unknown user.
        user.setUid("999999");
        Robolectric.buildActivity(MessageActivity.class, messages).setup();
        TestSupport.waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void dialogButtonsShowTheirTextsAndReachTheirListeners() {
        // A bare FragmentActivity is enough to host the dialog fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A one-element array lets the lambda record the click.
        final boolean[] clicked = {false};
        OneButtonDialog dialog = new OneButtonDialog().configBuild(new OneButtonDialog.DataBuilder()
                .setOneTitle("提示").setOneBt1("知道了"));
        dialog.setBtListener(v -> clicked[0] = true);
        dialog.show(host.getSupportFragmentManager(), "one");
        // Idling lets the fragment transaction run, so getView returns the dialog's view.
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = dialog.getView().findViewById(R.id.one_bt1);
        assertEquals("知道了", button.getText().toString());
        button.performClick();
        assertTrue(clicked[0]);

        SelfDialog self = SelfDialog.create(host);
        self.setYesBtnText("好的");
        self.show();
        assertEquals("好的", ((TextView) self.findViewById(R.id.yes)).getText().toString());
    }
}
