/*
 * Stand-in for PictureSelector (com.luck.picture, not served): picks from the gallery through
 * PictureSelectorActivity; the options of a crop / preview engine are accepted and unused.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {

    static final String EXTRA_PATHS = "picture_selector_paths";

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_PATHS);
        if (paths != null) {
            for (String path : paths) {
                result.add(new LocalMedia(path));
            }
        }
        return result;
    }

    public static class PictureSelectionModel {

        private final Activity activity;

        PictureSelectionModel(Activity activity) {
            this.activity = activity;
        }

        public PictureSelectionModel theme(int style) {
            return this;
        }

        public PictureSelectionModel maxSelectNum(int count) {
            return this;
        }

        public PictureSelectionModel minSelectNum(int count) {
            return this;
        }

        public PictureSelectionModel imageSpanCount(int count) {
            return this;
        }

        public PictureSelectionModel selectionMode(int mode) {
            return this;
        }

        public PictureSelectionModel previewImage(boolean enable) {
            return this;
        }

        public PictureSelectionModel isCamera(boolean enable) {
            return this;
        }

        public PictureSelectionModel isZoomAnim(boolean enable) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enable) {
            return this;
        }

        public PictureSelectionModel circleDimmedLayer(boolean enable) {
            return this;
        }

        public PictureSelectionModel compress(boolean enable) {
            return this;
        }

        public PictureSelectionModel sizeMultiplier(float multiplier) {
            return this;
        }

        /**
         * Always opens the system picker for one image here, whatever options were chained, unlike
         * the library's own multi-select gallery screen.
         */
        public void forResult(int requestCode) {
            activity.startActivityForResult(new Intent(activity, PictureSelectorActivity.class), requestCode);
        }
    }
}
