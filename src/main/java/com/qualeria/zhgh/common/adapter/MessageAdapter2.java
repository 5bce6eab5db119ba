/*
 * Lists like notifications. Each row shows the user's avatar and name, the liked item's content
 * passed through UnicodeUtil, and a formatted time. SuperAdapter supplies the data list, the
 * inflater and the context. onCreateViewHolder inflates the row layout, and the ViewHolder caches
 * its views. onBindViewHolder fills the row from the item at the bound position and loads the
 * avatar asynchronously with Glide.
 */
package com.qualeria.zhgh.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.MessageLikeBean;
import com.qualeria.zhgh.common.utils.DateUtils;
import com.qualeria.zhgh.common.utils.UnicodeUtil;
import com.qualeria.zhgh.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MessageAdapter2 extends SuperAdapter<MessageLikeBean.ValueBean.ContentBean, MessageAdapter2.ViewHolder> {

    public MessageAdapter2(Context context) {
        super(context);
    }

    public MessageAdapter2(Context context, List<MessageLikeBean.ValueBean.ContentBean> sourceData) {
        super(context, sourceData);
        setOnItemClickListener(new OnItemClickListener<MessageLikeBean.ValueBean.ContentBean, ViewHolder>() {
            @Override
            public void onItemClick(MessageLikeBean.ValueBean.ContentBean data, ViewHolder holder, View view, int position) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getInflate().inflate(R.layout.message_adapter_item2, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageLikeBean.ValueBean.ContentBean bean = getDatas().get(position);

        // getInfo and getUser are dereferenced without checks, so an item with a null info or user
        // throws here.
        String title = bean.getInfo().getContent();
        String username = bean.getUser().getUsername();
        // A null addTime becomes "null" and makes Long.parseLong throw; a numeric value is read as
        // seconds and multiplied by 1000 into milliseconds.
        String addTime = bean.getAddTime() + "";
        String time = DateUtils.formatTimeFull(Long.parseLong(addTime) * 1000);

        // The head image is shown while the avatar loads and again if the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head);
        // Glide ties the request to the adapter's context. Loading into a recycled image view
        // replaces any earlier request on it, so a stale avatar does not land in a reused row.
        Glide.with(getContext())
                .load(bean.getUser().getPhoto())
                .apply(options)
                .into(holder.messageAdapterItem2HeadPortrait);

        holder.messageAdapterItem2Nickname.setText(username);
        // Only the content goes through UnicodeUtil.unicodetoString; the user name is shown as
        // received.
        holder.messageAdapterItem2Content.setText(UnicodeUtil.unicodetoString(title));
        holder.messageAdapterItem2Date.setText(time);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView messageAdapterItem2HeadPortrait;
        public TextView messageAdapterItem2Nickname;
        public TextView messageAdapterItem2Date;
        public TextView messageAdapterItem2Content;

        public ViewHolder(View v) {
            super(v);
            // The avatar view is bound as a CircleImageView, so the view with this id must be of
            // that type.
            messageAdapterItem2HeadPortrait = v.findViewById(R.id
                    .message_adapter_item2_head_portrait);
            messageAdapterItem2Nickname = v.findViewById(R.id.message_adapter_item2_nickname);
            messageAdapterItem2Date = v.findViewById(R.id.message_adapter_item2_date);
            messageAdapterItem2Content = v.findViewById(R.id.message_adapter_item2_content);
        }
    }

}
