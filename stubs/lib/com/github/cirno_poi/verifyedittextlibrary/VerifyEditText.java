/*
 * Stand-in for VerifyEditText (com.github.cirno_poi, not served): one field for a 6-digit code
 * that tells its listener when all six are in.
 */
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerifyEditText extends LinearLayout {

    private static final int LENGTH = 6;

    public interface inputCompleteListener {
        void inputComplete(VerifyEditText verifyEditText, String content);
    }

    private final EditText editText;
    private inputCompleteListener listener;

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One EditText takes all six digits here, where the library draws one box per digit.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setHint("______");
        editText.setLetterSpacing(0.5f);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == LENGTH && listener != null) {
                    listener.inputComplete(VerifyEditText.this, s.toString());
                }
            }
        });
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        this.listener = listener;
    }
}
