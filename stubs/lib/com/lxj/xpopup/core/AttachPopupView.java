/*
 * Stand-in for XPopup's AttachPopupView (com.lxj.xpopup, not served): a popup window under the
 * view it is attached to; this view is the popup content view, the container holding the
 * subclass's layout.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class AttachPopupView extends FrameLayout {

    private View atView;
    private PopupWindow window;

    public AttachPopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    public void doShowAnimation() {
    }

    public View getPopupContentView() {
        return this;
    }

    public void attachTo(View view) {
        atView = view;
    }

    /**
     * This stub shows the popup in an Android PopupWindow dropped below the attached view, whereas
     * XPopup draws its popups in its own overlay on the screen rather than in a PopupWindow.
     */
    public AttachPopupView show() {
        if (window == null) {
            addView(LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false));
            onCreate();
            window = new PopupWindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        window.showAsDropDown(atView);
        doShowAnimation();
        return this;
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
