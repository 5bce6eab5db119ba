/*
 * Builds intents for the card-scanning activity and turns its result Intent into extras under
 * com.brivono.ocrlib keys. A caller gets the singleton through getInstance, which also stores the
 * application context used for activation and every result Toast. The caller then fills an intent
 * with a start method, launches it, and passes onActivityResult's code and data to the matching
 * result method. The ID-card start method stores quality in a static field that the result method
 * reads later to compress the avatar. Results are written back into the same data Intent, not
 * returned.
 */
package com.brivono.ocrlib.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.sensetime.bankcard.BankCard;
import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardRecognizer;
import com.sensetime.service.STService;
import com.brivono.ocrlib.util.DebugConfig;
import com.brivono.ocrlib.util.OcrUtil;

import java.io.ByteArrayOutputStream;

public class OcrlibImpl implements OcrlibInterface {

    private static OcrlibImpl instance;
    public static int side;
    /**
     * JPEG quality for the cropped avatar, passed to Bitmap.compress, which accepts 0 to 100; it
     * stays 0 until startScanIDCardActivity sets it.
     */
    public static int quality;
    public static Context appContext;
    private String logTag = "OcrLib";

    private OcrlibImpl(Context context) {
    }

    /**
     * 打开或关闭调试模式，打开后可以看到识别库内部打印日志。
     */
    @Override
    public void setDebug(boolean runtimeDebug) {
        // DebugConfig.enabled is a static field, so this switch applies to the whole process, not
        // to one instance.
        DebugConfig.enabled = runtimeDebug;
    }

    /**
     * 激活识别库
     *
     * @param APP_ID     授权 APP_ID
     * @param APP_SECRET 授权 APP_SECRET
     */
    @Override
    public void ocrService(String APP_ID, String APP_SECRET) {
        STService.getInstance(appContext).activateInBackground(APP_ID, APP_SECRET);
    }

    /**
     * Takes the context directly instead of reading appContext and needs no instance, so it can
     * run before getInstance; it passes empty strings for both credentials rather than caller
     * values.
     */
    public static void activateService(Context context) {
        STService.getInstance(context).activateInBackground("", "");
    }

    /**
     * Replaces appContext with the given context's application context on every call, but builds
     * the instance only once. The constructor ignores its context, so appContext is the only
     * context this class uses. Call this before ocrService or any result method, since their
     * Toasts and activation read appContext.
     */
    public static OcrlibImpl getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null)
            instance = new OcrlibImpl(context);
        return instance;
    }

    /**
     * 跳转到识别界面
     *
     * @param intent  要跳转界面的intent
     * @param side    证件面（1：正面，2：反面）
     * @param quality 头像压缩质量
     */
    @Override
    public void startScanIDCardActivity(Intent intent, int side, int quality) {
        // Only adds extras to the intent; launching the activity with it is left to the caller.
        OcrUtil.log(Log.INFO, logTag, "startScanIDCardActivity start");
        // Kept static because the result comes back in a later call: ScanIDCardActivityResult
        // reads quality from here when it compresses the avatar.
        OcrlibImpl.side = side;
        OcrlibImpl.quality = quality;
        // Only sides 1 and 2 get a scan tip; any other value leaves the intent without one and
        // raises no error, while the remaining extras are still added.
        switch (side) {
            case 1:
                intent.putExtra("com.sensetime.card.scanTips", "请将身份证正面与扫描边缘对齐\n并保持稳定和图像清晰");
                break;
            case 2:
                intent.putExtra("com.sensetime.card.scanTips", "请将身份证反面与扫描边缘对齐\n并保持稳定和图像清晰");
                break;
        }
        intent.putExtra("com.sensetime.card.orientation", Configuration.ORIENTATION_PORTRAIT);
        intent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.SMART);
        intent.putExtra("com.sensetime.idcard.face", true);
        intent.putExtra("com.sensetime.card.image", true);
        // This rectifiedImage key is the same one the result methods read the image bytes from.
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        OcrUtil.log(Log.INFO, logTag, "startScanIDCardActivity stop");
    }

    /**
     * 跳转到识别界面
     *
     * @param intent 要跳转界面的intent
     */
    @Override
    public void startScanBankCardActivity(Intent intent) {
        OcrUtil.log(Log.INFO, logTag, "startScanBankCardActivity start");
        // Sets a subset of the ID-card extras, with no mode, face or image flags, and stores no
        // static state.
        intent.putExtra("com.sensetime.card.rectifiedImage", true);
        intent.putExtra("com.sensetime.card.orientation", Configuration.ORIENTATION_PORTRAIT);
        intent.putExtra("com.sensetime.card.scanTips", "请将银行卡正面与扫描边缘对齐，并保持设备稳定");
        OcrUtil.log(Log.INFO, logTag, "startScanBankCardActivity stop");
    }

    /**
     * 解析识别身份证识别结果
     *
     * @param resultCode 获取onActivityResult()内参数
     * @param data       获取onActivityResult()内data
     */
    @Override
    public void ScanIDCardActivityResult(int resultCode, Intent data) {
        OcrUtil.log(Log.INFO, logTag, "ScanIDCardActivityResult start");
        // Only code 1 reads data; codes 0, 2 and 3 show a fixed Toast, and any other code shows
        // the unknown-result Toast, leaving data untouched.
        switch (resultCode) {
            case 0:
                Toast.makeText(appContext, "扫描被取消", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(appContext, "摄像头不可用，或用户拒绝授权使用", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(appContext, "Recognizer无法初始化", Toast.LENGTH_SHORT).show();
                break;
            case 1:
                IDCard idCard = data.getParcelableExtra("com.sensetime.card.scanResult");
                // The rectified image is copied under ocrlib.picture before the card is checked,
                // so it is present even when idCard is null or its side is neither front nor back.
                byte[] picture = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                Bitmap idCardImage = null;

                if (picture != null) {
                    // decodeByteArray returns null for bytes it cannot decode, so idCardImage may
                    // stay null even when picture is present, and the avatar is then skipped.
                    idCardImage = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                    data.putExtra("com.brivono.ocrlib.picture", picture);
                }

                if (idCard == null) {
                    Toast.makeText(appContext, "身份证识别结果出现异常", Toast.LENGTH_SHORT).show();
                } else if (idCard.getSide() == IDCard.Side.FRONT) {
                    data.putExtra("com.brivono.ocrlib.side", "com.brivono.ocrlib.front");
                    data.putExtra("com.brivono.ocrlib.name", idCard.getStrName());
                    data.putExtra("com.brivono.ocrlib.sex", idCard.getStrSex());
                    // Without a rectified image that decodes, the result carries no avatar.
                    if (idCardImage != null) {
                        int cardHeight = idCardImage.getHeight();
                        int cardWidth = idCardImage.getWidth();
                        // Crops a fixed region from the right part of the card using integer
                        // division. For an 800x500 image: x = 800/8*5 = 500, y = 500/7 = 71, width
                        // = 800/3 = 266, height = 500/5*3 = 300. The crop therefore ends at 766
                        // and 371, inside the image.
                        Bitmap headImg = Bitmap.createBitmap(idCardImage, cardWidth / 8 * 5, cardHeight / 7, cardWidth / 3, cardHeight / 5 * 3);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // quality is whatever the last startScanIDCardActivity call stored, not
                        // part of this result.
                        headImg.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                        byte[] bitmapByte = baos.toByteArray();
                        data.putExtra("com.brivono.ocrlib.avatar", bitmapByte);
                    }
                    data.putExtra("com.brivono.ocrlib.nation", idCard.getStrNation());
                    data.putExtra("com.brivono.ocrlib.date", idCard.getStrDate());
                    data.putExtra("com.brivono.ocrlib.address", idCard.getStrAddress());
                    data.putExtra("com.brivono.ocrlib.id", idCard.getStrID());
                } else if (idCard.getSide() == IDCard.Side.BACK) {
                    data.putExtra("com.brivono.ocrlib.side", "com.brivono.ocrlib.back");
                    data.putExtra("com.brivono.ocrlib.authority", idCard.getStrAuthority());
                    data.putExtra("com.brivono.ocrlib.validity", idCard.getStrValidity());
                } else {
                    Toast.makeText(appContext, "身份证识别结果出现异常", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Toast.makeText(appContext, "未知结果", Toast.LENGTH_SHORT).show();
        }
        OcrUtil.log(Log.INFO, logTag, "ScanIDCardActivityResult stop");
    }

    /**
     * 解析识别银行卡识别结果
     *
     * @param resultCode 获取onActivityResult()内参数
     * @param data       获取onActivityResult()内data
     */

    @Override
    public void ScanBankCardActivityResult(int resultCode, Intent data) {
        OcrUtil.log(Log.INFO, logTag, "ScanBankCardActivityResult start");
        BankCard bankCard;
        // Same result codes as the ID-card path, but each Toast uses LENGTH_LONG, and the
        // init-failure message gets the app's package name appended.
        switch (resultCode) {
            case 0:
                Toast.makeText(appContext, "扫描被取消", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(appContext, "摄像头不可用，或用户拒绝授权使用", Toast.LENGTH_LONG).show();
                break;
            case 3:
                String pkName = appContext.getPackageName();
                Toast.makeText(appContext, "Recognizer无法初始化" + pkName, Toast.LENGTH_LONG).show();
                break;
            case 1:
                bankCard = data.getParcelableExtra("com.sensetime.card.scanResult");
                byte[] bankImg = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                if (bankImg != null) {
                    // Raw image bytes pass through under ocrlib.bitmap without being decoded,
                    // unlike the ID-card path.
                    data.putExtra("com.brivono.ocrlib.bitmap", bankImg);
                }

                if (bankCard != null) {
                    StringBuffer resultStrBuffer = new StringBuffer();
                    // len is the number of four-character groups, rounded up: a 16-character
                    // number gives 16/4 = 4, and a 19-character one gives 19/4 + 1 = 5.
                    int len = bankCard.getNumber().length() % 4 == 0 ? bankCard.getNumber().length()
                            / 4 : bankCard.getNumber().length() / 4 + 1;
                    // A space follows every group, including the last. For example, 1234567890123
                    // has 13 characters, so len = 4 and the result is "1234 5678 9012 3 ". An
                    // empty number gives len 0 and an empty string.
                    for (int i = 0; i < len; i++) {
                        // The last group takes whatever remains, from one to four characters, so
                        // substring never passes the end.
                        if (i == len - 1) {
                            resultStrBuffer.append(bankCard
                                    .getNumber()
                                    .substring(i * 4,
                                            bankCard.getNumber().length()));
                        } else {
                            resultStrBuffer.append(bankCard
                                    .getNumber().substring(i * 4, i * 4 + 4));
                        }
                        resultStrBuffer.append(" ");
                    }
                    String resultStr = resultStrBuffer.toString();
                    data.putExtra("com.brivono.ocrlib.number", resultStr);
                    data.putExtra("com.brivono.ocrlib.bankname", bankCard.getBankName());
                    data.putExtra("com.brivono.ocrlib.bankidentificationnumber", bankCard.getBankIdentificationNumber());
                    data.putExtra("com.brivono.ocrlib.cardname", bankCard.getCardName());
                    data.putExtra("com.brivono.ocrlib.cardtype", bankCard.getCardType());
                } else {
                    Toast.makeText(appContext, "银行卡识别结果出现异常", Toast.LENGTH_LONG).show();
                }
                break;
            default:
                Toast.makeText(appContext, "未知结果", Toast.LENGTH_LONG).show();
        }
        OcrUtil.log(Log.INFO, logTag, "ScanBankCardActivityResult stop");
    }

}
