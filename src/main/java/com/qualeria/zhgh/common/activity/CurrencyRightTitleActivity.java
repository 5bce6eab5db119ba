package com.qualeria.zhgh.common.activity;

import android.view.View;

import com.qualeria.zhgh.R;

/**
 * A page with a title and a right title: back closes it, the right title is handed to the page.
 */
public class CurrencyRightTitleActivity extends CurrencyCustomRightTitleActivity {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_currency_action_bar_back_image
                || v.getId() == R.id.activity_currency_action_bar_close_image) {
            finish();
        } else {
            super.onClick(v);
        }
    }
}
