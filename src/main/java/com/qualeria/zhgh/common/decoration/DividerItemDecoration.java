/*
 * Item decoration that draws only a bottom line under each item, using the same color, thickness
 * and start and end insets at every position. The shorter constructors chain down to the full one
 * and fill in defaults: an end inset of 0, a widthDp of 0.5 and the color from
 * R.color.color_DADADA.
 */
package com.qualeria.zhgh.common.decoration;

import android.content.Context;

import com.qualeria.zhgh.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class DividerItemDecoration extends Y_DividerItemDecoration {
    int color;
    float widthDp;
    float startPaddingDp;
    float endPaddingDp;

    public DividerItemDecoration(Context context, float startPaddingDp) {
        this(context, startPaddingDp, 0);
    }

    public DividerItemDecoration(Context context, float startPaddingDp, float endPaddingDp) {
        this(context, 0.5f, startPaddingDp, endPaddingDp);
    }

    public DividerItemDecoration(Context context, float widthDp, float startPaddingDp, float endPaddingDp) {
        this(context, context.getResources().getColor(R.color.color_DADADA), widthDp, startPaddingDp, endPaddingDp);
    }

    /**
     * The values are stored once here. getDivider reads them to build a new Y_Divider on each call
     * and ignores itemPosition.
     */
    public DividerItemDecoration(Context context, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        super(context);

        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        return new Y_DividerBuilder()
                .setBottomSideLine(true, color, widthDp, startPaddingDp, endPaddingDp)
                .create();
    }
}
