/*
 * Stand-in for QBadgeView (q.rorbin, not served): a small number placed after its target view;
 * 0 hides it, above 99 shows "99+".
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QBadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public QBadgeView(Context context) {
        super(context);
        background.setCornerRadius(100);
        setBackground(background);
        setPadding(8, 0, 8, 0);
        setVisibility(GONE);
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        setTextSize(isSpValue ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX, size);
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        setTextColor(color);
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        setGravity(gravity);
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        return this;
    }

    public QBadgeView bindTarget(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        parent.addView(this, parent.indexOfChild(target) + 1,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public QBadgeView setBadgeNumber(int number) {
        setText(number > 99 ? "99+" : String.valueOf(number));
        setVisibility(number > 0 ? VISIBLE : GONE);
        return this;
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
