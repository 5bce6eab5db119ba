package com.qualeria.zhgh.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.utils.StringUtils;
import com.qualeria.zhgh.utils.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserInfoEditDialog extends Dialog {
    String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
    private View view;
    public static final int TYPE_NICKNAME = 0;
    public static final int TYPE_SIGNATURE = 1;
    private TextView title;
    private TextView count;
    private TextView confirm;
    private ImageView close;
    private EditText editText;
    private int type;
    private String content;
    private OnEditCompleteCallback callback;
    private int maxCount = 10;
    private final Context context;


    public UserInfoEditDialog(@NonNull Context context, int type,String content) {
        super(context, R.style.MyDialog1);
        this.context = context;
        this.type = type;
        this.content = content;
        view = getLayoutInflater().inflate(R.layout.dialog_user_info_edit, null);
        setContentView(view);
        initView();
    }

    private void initView() {
        title = view.findViewById(R.id.title);
        count = view.findViewById(R.id.count);
        confirm = view.findViewById(R.id.confirm);
        editText = view.findViewById(R.id.edit_text);
        close = view.findViewById(R.id.close);

        if (StringUtils.isNotEmpty(content)) {
            editText.setText(content);
        }

        if (type == TYPE_NICKNAME) {
            title.setText(getContext().getResources().getString(R.string.modify_username));
            editText.setHint(getContext().getResources().getString(R.string.plz_input_username));
            count.setText("" + (10 - editText.getText().toString().length()));
            editText.setMaxEms(10);
            maxCount = 10;
        } else if (type == TYPE_SIGNATURE) {
            title.setText(getContext().getResources().getString(R.string.modify_sign));
            editText.setHint(getContext().getResources().getString(R.string.introduce_yourself));
            count.setText("" + (20 - editText.getText().toString().length()));
            editText.setMaxEms(20);
            maxCount = 20;
        }
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]+");
                Matcher m = p.matcher(source.toString());
                if (!m.matches()) return "";
                return null;
            }
        }, new InputFilter.LengthFilter(maxCount)});

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UserInfoEditDialog.this.count.setText("" + (maxCount - s.toString().length()));
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editText.getText().toString().trim().length() == 0) {
                    if (type == TYPE_NICKNAME) {
                        ToastUtil.showShort(getContext().getResources().getString(R.string.username_cannot_be_null));
                    } else if (type == TYPE_SIGNATURE) {
                        ToastUtil.showShort(getContext().getResources().getString(R.string.sign_cannot_be_null));
                    }
                    return;
                }

                if (UserInfoEditDialog.this.callback != null) {
                    callback.onComplete(editText.getText().toString());
                }


            }
        });

    }

    public void setCallback(UserInfoEditDialog.OnEditCompleteCallback callback) {
        this.callback = callback;
    }

    public interface OnEditCompleteCallback {
        void onComplete(String text);
    }
}
