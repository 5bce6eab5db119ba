/*
 * Shows a static layout titled from the intent's "title" extra; tapping the back control finishes
 * the activity.
 */
package com.qualeria.zhgh.view.service.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.base.BaseActivity;

public class TradeUnionMailBoxActivity extends BaseActivity {

    @Bind(R.id.second_level_title)
    TextView mBaseTitle;
    @Bind(R.id.goBack)
    LinearLayout mGoBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_union_mail_box;
    }

    @Override
    public void initView() {
        // Extras must be present on the launching intent, because the bundle is read without a
        // check.
        Bundle bundle = getIntent().getExtras();
        mBaseTitle.setText(bundle.getString("title"));
        mGoBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back control is registered with this listener, so no other ID reaches the
        // switch.
        switch (v.getId()) {
            case R.id.goBack:
                this.finish();
                break;

        }
    }


}
