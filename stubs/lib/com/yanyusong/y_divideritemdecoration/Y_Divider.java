/*
 * Stand-in for Y_DividerItemDecoration's Y_Divider (com.yanyusong, not served): the bottom line of
 * one row.
 */
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    boolean bottom;
    int color;
    float widthDp;
    float startPaddingDp;
    float endPaddingDp;
}
