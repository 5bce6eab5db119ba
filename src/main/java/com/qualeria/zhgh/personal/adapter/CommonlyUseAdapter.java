/*
 * Feeds a RecyclerView with one UserCommonlyUserItemView per item. Each holder is a bare wrapper,
 * because the item view draws the data itself in displayData. The list starts empty, so the
 * adapter can be attached before any data arrives.
 */
package com.qualeria.zhgh.personal.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.qualeria.requestfactory.bean.UserCommonlyUseBean;
import com.qualeria.zhgh.widget.UserCommonlyUserItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal tab's commonly-used icons, one UserCommonlyUserItemView each.
 */
public class CommonlyUseAdapter extends RecyclerView.Adapter<CommonlyUseAdapter.ViewHolder> {

    private List<UserCommonlyUseBean.DataBean> dataBeans = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show only after
     * another notify call; a null list makes getItemCount throw.
     */
    public void setDataBeans(List<UserCommonlyUseBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        UserCommonlyUserItemView itemView = new UserCommonlyUserItemView(parent.getContext());
        // The view is built in code rather than inflated against the parent, so it is given full
        // width and its own height here.
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((UserCommonlyUserItemView) holder.itemView).displayData(dataBeans.get(position));
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(UserCommonlyUserItemView itemView) {
            super(itemView);
        }
    }
}
