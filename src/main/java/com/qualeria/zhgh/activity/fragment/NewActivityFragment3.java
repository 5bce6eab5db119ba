package com.qualeria.zhgh.activity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.AndroidToJsBean;
import com.qualeria.zhgh.common.fragment.SuperWebViewFragment;
import com.qualeria.zhgh.widget.X5WebView;

/**
 * Activity tab: the activity web page.
 */
public class NewActivityFragment3 extends SuperWebViewFragment {

    public static NewActivityFragment3 getInstance() {
        NewActivityFragment3 fragment = new NewActivityFragment3();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_activity_new3, container, false);
        initView((X5WebView) view.findViewById(R.id.fragment_activity_web_view),
                "http://portal.example:8000/v2/activity/index.html", new AndroidToJsBean(getContext()));
        return view;
    }
}
