/*
 * Shows a list of messages, each as a title, a body and a formatted time. SuperAdapter holds the
 * data list and the inflater. onCreateViewHolder inflates one row layout, and the ViewHolder
 * caches its three text views. onBindViewHolder fills those views from the item at the bound
 * position.
 */
package com.qualeria.zhgh.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.MessageNewsBean;
import com.qualeria.zhgh.common.utils.DateUtils;

import java.util.List;

public class MessageAdapter1 extends SuperAdapter<MessageNewsBean.ValueBean.ContentBean, MessageAdapter1.ViewHolder> {

    public MessageAdapter1(Context context) {
        super(context);
    }

    public MessageAdapter1(Context context, List<MessageNewsBean.ValueBean.ContentBean> sourceData) {
        super(context, sourceData);
        // Only the two-argument constructor registers this item click listener; it takes no action
        // on a click.
        setOnItemClickListener(new OnItemClickListener<MessageNewsBean.ValueBean.ContentBean, ViewHolder>() {
            @Override
            public void onItemClick(MessageNewsBean.ValueBean.ContentBean data, ViewHolder holder, View view, int position) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getInflate().inflate(R.layout.message_adapter_item1, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageNewsBean.ValueBean.ContentBean bean = getDatas().get(position);

        String title = bean.getTitle();
        String content = bean.getContent();
        // addTime is turned into text and parsed back, so a null value becomes "null" and
        // Long.parseLong throws NumberFormatException.
        String addTime = bean.getAddTime() + "";
        // The value is read as seconds and multiplied into milliseconds, so 1500000000 becomes
        // 1500000000000 before formatting.
        String time = DateUtils.formatTimeFull(Long.parseLong(addTime) * 1000);

        holder.messageAdapterItemTitle.setText(title);
        holder.messageAdapterItemContent.setText(content);
        holder.messageAdapterItemDate.setText(time);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView messageAdapterItemTitle;
        public TextView messageAdapterItemContent;
        public TextView messageAdapterItemDate;

        /**
         * The three views are looked up once per inflated row and reused every time the holder is
         * rebound.
         */
        public ViewHolder(View v) {
            super(v);
            messageAdapterItemTitle = v.findViewById(R.id.message_adapter_item_title);
            messageAdapterItemContent = v.findViewById(R.id.message_adapter_item_content);
            messageAdapterItemDate = v.findViewById(R.id.message_adapter_item_date);
        }
    }

}
