/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture, not served): one picked file.
 * There is no cropping engine: the cut path is the picked file's path.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getCutPath() {
        return path;
    }
}
