/*
 * Callback that receives the clicked view and the key string identifying what was clicked.
 */
package com.qualeria.zhgh.widget;

import android.view.View;

public interface TextTopicClickListener {
    void onTopicClick(View v, String key);
}
