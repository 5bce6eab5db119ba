package com.qualeria.zhgh.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of data, with a click listener for whole rows.
 */
public abstract class SuperAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<T, VH> {
        void onItemClick(T data, VH holder, View view, int position);
    }

    private final Context context;
    private final LayoutInflater inflater;
    private final List<T> datas;
    private OnItemClickListener<T, VH> onItemClickListener;

    public SuperAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public SuperAdapter(Context context, List<T> datas) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.datas = datas;
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflate() {
        return inflater;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T, VH> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position, List<Object> payloads) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int at = holder.getAdapterPosition();
                if (onItemClickListener != null && at != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(datas.get(at), holder, v, at);
                }
            }
        });
        super.onBindViewHolder(holder, position, payloads);
    }
}
