/*
 * Writes url, title and status-bar style into its own launching intent before super.onCreate runs,
 * so the parent sees them exactly as if a caller had set them; putExtra overwrites any values a
 * caller gave under these keys.
 */
package com.qualeria.zhgh.personal.activity;

import android.os.Bundle;

import com.qualeria.zhgh.common.activity.CurrencyActionBarActivity;

/**
 * The points page: a titled web page.
 */
public class NewCheckIntegralActivity extends CurrencyActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(KEY_URL, "http://portal.example:8000/v2/profile/index.html#/integral");
        getIntent().putExtra(KEY_TITLE, "我的工分");
        getIntent().putExtra(KEY_IS_INVERSE, STATUS_BAR_ICON_BLACK);
        super.onCreate(savedInstanceState);
    }
}
