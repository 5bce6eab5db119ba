package com.qualeria.ccb;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.widget.X5WebView;

/**
 * The bank's H5 page, at the extra "postUrl".
 */
public class CcbMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccb_main);
        findViewById(R.id.activity_ccb_main_back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        X5WebView webView = findViewById(R.id.activity_ccb_main_web_view);
        webView.loadUrl(getIntent().getStringExtra("postUrl"));
    }
}
