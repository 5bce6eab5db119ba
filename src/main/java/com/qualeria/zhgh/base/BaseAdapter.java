/*
 * Abstract RecyclerView adapter base whose rows are BaseViewHolder subclasses; each subclass
 * supplies the item count, holder creation and binding.
 */
package com.qualeria.zhgh.base;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Static, so every adapter shares this one array.
     */
    public static String[] URLS;

    @Override
    public abstract int getItemCount();

    @Override
    public abstract void onBindViewHolder(BaseViewHolder holder, int position);

    @Override
    public abstract BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
}
