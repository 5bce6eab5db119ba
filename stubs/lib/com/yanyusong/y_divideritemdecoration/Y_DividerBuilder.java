/*
 * Stand-in for Y_DividerItemDecoration's builder (com.yanyusong, not served).
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_DividerBuilder {

    private final Y_Divider divider = new Y_Divider();

    /**
     * Only bottom lines exist here, unlike the library's four sides.
     */
    public Y_DividerBuilder setBottomSideLine(boolean show, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        divider.bottom = show;
        divider.color = color;
        divider.widthDp = widthDp;
        divider.startPaddingDp = startPaddingDp;
        divider.endPaddingDp = endPaddingDp;
        return this;
    }

    public Y_Divider create() {
        return divider;
    }
}
