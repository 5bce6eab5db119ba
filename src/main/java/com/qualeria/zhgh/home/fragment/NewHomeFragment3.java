/*
 * Home tab on SuperWebViewFragment: it inflates its layout, hooks the title bar's more image to an
 * attached popup menu, and hands the layout's X5WebView to initView with the home page address and
 * a new bridge. The popup is rebuilt on every click, so its item count follows the login state at
 * that moment.
 */
package com.qualeria.zhgh.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.XPopup;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBean;
import com.qualeria.zhgh.common.fragment.SuperWebViewFragment;
import com.qualeria.zhgh.constant.Constant;
import com.qualeria.zhgh.home.dialog.xpopup.CustomAttachPopup1;
import com.qualeria.zhgh.widget.X5WebView;

/**
 * Home tab: the home web page, and the title bar's menu (scan, messages, approval; scan alone
 * while nobody is logged in).
 */
public class NewHomeFragment3 extends SuperWebViewFragment {

    /**
     * Setting an empty Bundle means getArguments() is non-null for this fragment.
     */
    public static NewHomeFragment3 getInstance() {
        NewHomeFragment3 fragment = new NewHomeFragment3();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new3, container, false);
        final View more = view.findViewById(R.id.fragment_home_more_image);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is chosen from Constant.USER on each click, so logging in or out
                // between clicks changes the menu without rebuilding the fragment.
                final CustomAttachPopup1 popup = new CustomAttachPopup1(getContext(), Constant.USER == null ? 1 : 3);
                popup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View item) {
                        // Every item click only closes the popup; this listener does not look at
                        // which item was hit.
                        popup.dismiss();
                    }
                });
                // atView anchors the popup to the more image, so it opens attached beside it.
                new XPopup.Builder(getContext()).atView(more).asCustom(popup).show();
            }
        });
        // The bridge gets the fragment's context, which here is the hosting activity.
        initView((X5WebView) view.findViewById(R.id.fragment_home_web_view),
                "http://portal.example:8000/v2/home/index.html", new AndroidToJsBean(getContext()));
        return view;
    }
}
