/*
 * Tests the OCR wrapper under Robolectric. Card scan results go in as Intents that carry the
 * scanner's card objects under the scanner's extra keys. The wrapper is expected to write the
 * decoded fields back into that same Intent under its own keys, and to show toasts for cancelled
 * scans. The tests also cover the hex, TLV, command and BCD byte helpers, and check that debug
 * logging reaches a file once it is flushed.
 */
package com.brivono.ocrlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.brivono.ocrlib.impl.OcrlibImpl;
import com.brivono.ocrlib.util.OcrUtil;
import com.sensetime.bankcard.BankCard;
import com.sensetime.idcard.IDCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/**
 * Native graphics mode makes Bitmap compress and decode produce real image bytes, which the avatar
 * size and JPEG header checks depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OcrlibImplTest {

    /**
     * Builds a solid blue 800x504 PNG to use as the rectified card image. Its content does not
     * matter, only that it decodes, so that an avatar can be cut from it.
     */
    private byte[] cardPicture() {
        Bitmap card = Bitmap.createBitmap(800, 504, Bitmap.Config.ARGB_8888);
        card.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Test
    public void idCardResultsGiveFieldsAvatarAndToasts() {
        OcrlibImpl ocr = OcrlibImpl.getInstance(RuntimeEnvironment.getApplication());
        Intent scan = new Intent();
        // Starting a front-side scan is expected to put the front-side alignment prompt into the
        // Intent it was given, under the scanner's tips key.
        ocr.startScanIDCardActivity(scan, 1, 80);
        assertEquals("请将身份证正面与扫描边缘对齐\n并保持稳定和图像清晰", scan.getStringExtra("com.sensetime.card.scanTips"));

        Intent front = new Intent();
        front.putExtra("com.sensetime.card.scanResult", new IDCard(IDCard.Side.FRONT,
                "张三", "男", "汉", "1990-01-01", "北京市", "110101199001011234"));
        front.putExtra("com.sensetime.card.rectifiedImage", cardPicture());
        // Result code 1 is handled as a successful scan. The wrapper reads the IDCard extra and
        // writes side, name and id back into the same Intent.
        ocr.ScanIDCardActivityResult(1, front);
        assertEquals("com.brivono.ocrlib.front", front.getStringExtra("com.brivono.ocrlib.side"));
        assertEquals("张三", front.getStringExtra("com.brivono.ocrlib.name"));
        assertEquals("110101199001011234", front.getStringExtra("com.brivono.ocrlib.id"));
        byte[] avatar = front.getByteArrayExtra("com.brivono.ocrlib.avatar");
        // 0xFF 0xD8 is the JPEG start marker, so the avatar is re-encoded as JPEG even though the
        // card picture was a PNG.
        assertEquals((byte) 0xFF, avatar[0]);
        assertEquals((byte) 0xD8, avatar[1]);
        Bitmap head = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        // The face crop taken from the 800x504 card is expected to be exactly 266x300 pixels.
        assertEquals(266, head.getWidth());
        assertEquals(300, head.getHeight());

        Intent noPicture = new Intent();
        noPicture.putExtra("com.sensetime.card.scanResult", new IDCard(IDCard.Side.FRONT,
                "李四", "女", "汉", "1991-02-02", "上海市", "310101199102021234"));
        // Without a rectified image the text fields are still written, but no avatar extra is
        // added.
        ocr.ScanIDCardActivityResult(1, noPicture);
        assertEquals("310101199102021234", noPicture.getStringExtra("com.brivono.ocrlib.id"));
        assertNull(noPicture.getByteArrayExtra("com.brivono.ocrlib.avatar"));

        Intent back = new Intent();
        back.putExtra("com.sensetime.card.scanResult", new IDCard(IDCard.Side.BACK,
                null, null, null, null, null, null, "北京市公安局", "2010.01.01-2030.01.01"));
        // A back-side result carries only authority and validity, and front-side fields such as
        // name stay absent from the Intent.
        ocr.ScanIDCardActivityResult(1, back);
        assertEquals("com.brivono.ocrlib.back", back.getStringExtra("com.brivono.ocrlib.side"));
        assertEquals("北京市公安局", back.getStringExtra("com.brivono.ocrlib.authority"));
        assertEquals("2010.01.01-2030.01.01", back.getStringExtra("com.brivono.ocrlib.validity"));
        assertNull(back.getStringExtra("com.brivono.ocrlib.name"));

        // Result code 0 counts as a cancelled scan and only shows a toast.
        ocr.ScanIDCardActivityResult(0, new Intent());
        assertEquals("扫描被取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankCardNumberIsSplitIntoGroupsOfFour() {
        OcrlibImpl ocr = OcrlibImpl.getInstance(RuntimeEnvironment.getApplication());
        Intent result = new Intent();
        result.putExtra("com.sensetime.card.scanResult",
                new BankCard("6217000010012345678", "建设银行", "621700", "龙卡通", "借记卡"));
        ocr.ScanBankCardActivityResult(1, result);
        // Digits are written in groups of four, each followed by a space. A 19-digit number
        // therefore gives 6217, 0000, 1001, 2345, then the three-digit group 678, and ends with a
        // trailing space.
        assertEquals("6217 0000 1001 2345 678 ", result.getStringExtra("com.brivono.ocrlib.number"));
        assertEquals("建设银行", result.getStringExtra("com.brivono.ocrlib.bankname"));
    }

    @Test
    public void byteHelpersRoundTrip() {
        // fromHex skips spaces and accepts either letter case, while toHex writes uppercase, so
        // "0a 1B ff" round trips to 0A1BFF.
        assertEquals("0A1BFF", OcrUtil.HexUtil.toHex(OcrUtil.HexUtil.fromHex("0a 1B ff")));
        // an odd length keeps its middle byte
        assertEquals("01EFBEADDE", OcrUtil.HexUtil.toHex(OcrUtil.HexUtil.reverse(OcrUtil.HexUtil.fromHex("DEADBEEF01"))));

        // an empty TLV, then tag 9F whose length takes the long form 82 01 2C (300 bytes)
        byte[] value = new byte[300];
        // A nonzero last byte shows that the whole 300-byte value was copied out, not a shorter or
        // zero-filled slice.
        value[299] = 0x5A;
        byte[] head = OcrUtil.HexUtil.fromHex("01009F82012C");
        // The header and the value are joined into one buffer because findTlvValue scans a single
        // array up to the length it is given.
        byte[] input = new byte[head.length + value.length];
        System.arraycopy(head, 0, input, 0, head.length);
        System.arraycopy(value, 0, input, head.length, value.length);
        // The search must step over the leading 01 00 entry before it reaches tag 9F. It then
        // reads the two length bytes after 82: 0x012C is 300.
        assertArrayEquals(value, OcrUtil.TlvUtil.findTlvValue(input, input.length, (byte) 0x9F, 1));

        // With offset 0 and length 2, the result is expected to be tag 02, then 03 and 00, then
        // the value bytes. This holds whether the value starts with 90 or with 80.
        assertArrayEquals(OcrUtil.HexUtil.fromHex("0203009001"),
                OcrUtil.TlvUtil.buildTlv((byte) 0x02, OcrUtil.HexUtil.fromHex("9001"), 0, 2));
        assertArrayEquals(OcrUtil.HexUtil.fromHex("0203008001"),
                OcrUtil.TlvUtil.buildTlv((byte) 0x02, OcrUtil.HexUtil.fromHex("8001"), 0, 2));
        // The data length is inserted as one byte between header and data: 00A40400, then 02, then
        // 3F00.
        assertArrayEquals(OcrUtil.HexUtil.fromHex("00A40400023F00"), OcrUtil.CommandBuilder.buildFromHex("00A40400", "3F00"));
        // Each byte holds two decimal digits, so the bytes 0x12 and 0x34 read as 1234.
        assertEquals(1234, OcrUtil.BcdUtil.bcdToInt(new byte[]{0x12, 0x34}));
    }

    @Test
    public void logLinesReachTheFileOnFlush() throws Exception {
        // The static context is assigned by hand before debug mode and logging run, because
        // nothing else in this test sets it.
        com.brivono.ocrlib.impl.IBank.sContext = RuntimeEnvironment.getApplication();
        OcrlibImpl.getInstance(RuntimeEnvironment.getApplication()).setDebug(true);
        OcrUtil.log(android.util.Log.INFO, "OcrTest", "scan started");
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "ocrLog.txt");
        // The file is read only after flush, so that buffered lines have reached ocrLog.txt in the
        // app's files directory.
        OcrUtil.flush();
        String text = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
        assertEquals(true, text.contains("OcrTest: scan started"));
        // setDebug(true) is also expected to switch on the shared DebugConfig flag.
        assertEquals(true, com.brivono.ocrlib.util.DebugConfig.enabled);
    }
}
