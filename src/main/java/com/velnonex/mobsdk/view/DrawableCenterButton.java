/*
 * Moves the drawing so the left drawable and the text sit together in the middle; with no left
 * drawable it draws as a plain Button.
 */
package com.velnonex.mobsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button whose left drawable and text are centred together.
 */
public class DrawableCenterButton extends Button {

    public DrawableCenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Width of text, icon and the gap between them; a 300 px button with 20 px left
            // padding and 120 px of content shifts by (300-120)/2-20 = 70 px, so the block starts
            // at 90 px.
            float content = getPaint().measureText(getText().toString()) + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.translate((getWidth() - content) / 2 - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
