/*
 * Common RecyclerView holder type for BaseAdapter; it only wraps the row view.
 */
package com.qualeria.zhgh.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View v) {
        super(v);
    }
}
