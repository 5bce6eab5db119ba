/*
 * Stand-in for Y_DividerItemDecoration (com.yanyusong, not served): draws each row's bottom line
 * as its Y_Divider says.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Y_Divider divider = getDivider(parent.getChildAdapterPosition(view));
        outRect.set(0, 0, 0, divider.bottom ? (int) Math.ceil(divider.widthDp * density) : 0);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_Divider divider = getDivider(parent.getChildAdapterPosition(child));
            if (!divider.bottom) {
                continue;
            }
            paint.setColor(divider.color);
            float top = child.getBottom();
            canvas.drawRect(child.getLeft() + divider.startPaddingDp * density, top,
                    child.getRight() - divider.endPaddingDp * density, top + divider.widthDp * density, paint);
        }
    }
}
