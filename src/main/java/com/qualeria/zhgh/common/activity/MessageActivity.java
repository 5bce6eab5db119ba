package com.qualeria.zhgh.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.model.Response;
import com.qualeria.requestfactory.ConstantSet;
import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.adapter.MessageAdapter1;
import com.qualeria.zhgh.common.adapter.MessageAdapter2;
import com.qualeria.zhgh.common.adapter.MessageAdapter3;
import com.qualeria.zhgh.common.bean.MessageCommentBean;
import com.qualeria.zhgh.common.bean.MessageLikeBean;
import com.qualeria.zhgh.common.bean.MessageNewsBean;
import com.qualeria.zhgh.common.decoration.DividerItemDecoration;
import com.qualeria.zhgh.constant.Constant;
import com.velnonex.toolsdk.http.OkgoHttp;
import com.velnonex.toolsdk.http.callback.DataCallBack;

import org.json.JSONObject;

/**
 * The user's messages: news, likes and comments, one list at a time.
 */
public class MessageActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView[] tabs;
    private RecyclerView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.second_level_title)).setText("消息");
        findViewById(R.id.goBack).setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.activity_message_news_tv),
                findViewById(R.id.activity_message_like_tv), findViewById(R.id.activity_message_comment_tv)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        list = findViewById(R.id.activity_message_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.addItemDecoration(new DividerItemDecoration(this, 16));
        show(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                show(i);
                return;
            }
        }
        finish();
    }

    private void show(final int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(i == index ? Color.parseColor("#E52E0D") : Color.parseColor("#323232"));
        }
        String uid = Constant.USER == null ? "" : Constant.USER.getUid();
        ConstantSet.getMessages(uid, String.valueOf(index + 1), OkgoHttp.getDataCallBack(this, new DataCallBack() {
            @Override
            public void onBusinessSuccess(JSONObject data) {
                Gson gson = new Gson();
                String body = data.toString();
                if (index == 0) {
                    list.setAdapter(new MessageAdapter1(MessageActivity.this,
                            gson.fromJson(body, MessageNewsBean.class).getValue().getContent()));
                } else if (index == 1) {
                    list.setAdapter(new MessageAdapter2(MessageActivity.this,
                            gson.fromJson(body, MessageLikeBean.class).getValue().getContent()));
                } else {
                    list.setAdapter(new MessageAdapter3(MessageActivity.this,
                            gson.fromJson(body, MessageCommentBean.class).getValue().getContent()));
                }
            }

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onBusinessError(JSONObject data) {
                Toast.makeText(MessageActivity.this, data.optString("errMsg"), Toast.LENGTH_SHORT).show();
            }
        }));
    }
}
