package com.qualeria.zhgh.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * A screen built from getLayoutId(), with its views bound by ButterKnife before initView().
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onClick(View v) {
    }
}
