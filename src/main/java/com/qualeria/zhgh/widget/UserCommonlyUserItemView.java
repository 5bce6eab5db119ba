/*
 * An icon-and-label item that opens a destination chosen by the bound data when tapped. The
 * constructors chain to the three-argument one, which inflates the item layout into this
 * LinearLayout and finds the two child views. displayData then loads the picture with Glide, sets
 * the name and installs a click listener that routes by the bean's type and subtype.
 */
package com.qualeria.zhgh.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualeria.requestfactory.bean.UserCommonlyUseBean;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.ccb.CcbStartManager;
import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;
import com.qualeria.zhgh.common.activity.CurrencyTransparentActivity;
import com.qualeria.zhgh.view.personal.activity.SystemSetUpActivity;
import com.bumptech.glide.Glide;
import com.velnonex.toolsdk.intent.IntentUtilOne;

public class UserCommonlyUserItemView extends LinearLayout {

    private ImageView icon;
    private TextView txt;

    public UserCommonlyUserItemView(Context context) {
        this(context, null);
    }

    public UserCommonlyUserItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCommonlyUserItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's contents directly to this view.
        LayoutInflater.from(context).inflate(R.layout.view_user_commonly_use, this);
        icon = findViewById(R.id.icon);
        txt = findViewById(R.id.txt);
    }


    public void displayData(final UserCommonlyUseBean.DataBean dataBean) {
        // A null bean leaves the previous image, text and click listener in place.
        if (dataBean != null) {
            Glide.with(this).load(dataBean.getPic()).into(icon);
            txt.setText(dataBean.getName());

            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 is an in-app action chosen by subType: 1 opens SystemSetUpActivity
                    // and 2 starts CcbStartManager; any other subtype does nothing.
                    if (dataBean.getType() == 0) {

                        if (dataBean.getSubType() == 1) {
                            IntentUtilOne.startActivity(getContext(), SystemSetUpActivity.class);
                        } else if (dataBean.getSubType() == 2) {
                            CcbStartManager ccbStartManager = new CcbStartManager();
                            ccbStartManager.startCcb(getContext());
                        }

                    } else if (dataBean.getType() == 1) {
                        // Type 1 passes only the url, to CurrencyTransparentActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dataBean.getUrl());
                        IntentUtilOne.startActivity(getContext(), CurrencyTransparentActivity.class, bundle);
                    } else if (dataBean.getType() == 2) {
                        // Type 2 also passes the name as "title" to CurrencyActionBarActivity; a
                        // type other than 0, 1 or 2 leaves the tap unhandled.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", dataBean.getUrl());
                        bundle.putString("title", dataBean.getName());
                        IntentUtilOne.startActivity(getContext(), CurrencyActionBarActivity.class, bundle);
                    }

                }
            });

        }
    }
}
