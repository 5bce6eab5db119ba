/*
 * Callback pair that receives the view for a blank click and for a long click.
 */
package com.qualeria.zhgh.widget;

import android.view.View;

public interface TextBlankClickListener {
    void onBlankClick(View v);

    void onLongClick(View v);
}
