/*
 * Sends the user to a camera or gallery app and turns the chosen picture into text a web page can
 * take. takePicture and openPic only start activities for a result. The caller's onActivityResult
 * must then pass the returned Uri to getBitmapFromUri, and bitmapToBase64 encodes the bitmap it
 * gives.
 */
package com.velnonex.toolsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.velnonex.toolsdk.log.GLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Camera and gallery pictures for web pages.
 */
public class PhotoUtils {

    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The camera app writes its picture into imageUri, so for this request it is granted both
        // read and write access to that Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // A failure to open or read the Uri is logged and turned into null, so callers must
            // handle a null bitmap; bitmapToBase64 maps that to "".
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            GLog.e(e);
            return null;
        }
    }

    /**
     * JPEG bytes in Base64 without line breaks; "" for no bitmap.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100 keeps the payload smaller than a lossless copy. Because the bytes
        // start with the JPEG start marker, the Base64 text always begins with /9j/.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
