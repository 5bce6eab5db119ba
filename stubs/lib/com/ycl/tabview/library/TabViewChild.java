/*
 * Stand-in for TabViewChild (com.ycl.tabview, not served): one bottom tab's icons, text and
 * fragment.
 */
package com.ycl.tabview.library;

import android.support.v4.app.Fragment;

public class TabViewChild {

    private final int imageSelected;
    private final int imageNormal;
    private final String text;
    private final Fragment fragment;

    public TabViewChild(int imageSelected, int imageNormal, String text, Fragment fragment) {
        this.imageSelected = imageSelected;
        this.imageNormal = imageNormal;
        this.text = text;
        this.fragment = fragment;
    }

    public int getImageSelected() {
        return imageSelected;
    }

    public int getImageNormal() {
        return imageNormal;
    }

    public String getText() {
        return text;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
