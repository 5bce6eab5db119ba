/*
 * Lists comment notifications. Each row shows the commenter's avatar, the nickname formatted
 * through a string resource, the comment text passed through UnicodeUtil, the title of the
 * commented item, and a formatted time. SuperAdapter supplies the data list, the inflater and the
 * context. onCreateViewHolder inflates the row layout, and the ViewHolder caches its views.
 * onBindViewHolder fills every field on each bind, so recycled rows keep no earlier row's values.
 */
package com.qualeria.zhgh.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualeria.zhgh.R;
import com.qualeria.zhgh.common.bean.MessageCommentBean;
import com.qualeria.zhgh.common.utils.DateUtils;
import com.qualeria.zhgh.common.utils.UnicodeUtil;
import com.qualeria.zhgh.widget.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MessageAdapter3 extends SuperAdapter<MessageCommentBean.ValueBean.ContentBean, MessageAdapter3.ViewHolder> {

    public MessageAdapter3(Context context) {
        super(context);
    }

    public MessageAdapter3(Context context, List<MessageCommentBean.ValueBean.ContentBean> sourceData) {
        super(context, sourceData);
        setOnItemClickListener(new OnItemClickListener<MessageCommentBean.ValueBean.ContentBean, ViewHolder>() {
            @Override
            public void onItemClick(MessageCommentBean.ValueBean.ContentBean data, ViewHolder holder, View view, int position) {
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = getInflate().inflate(R.layout.message_adapter_item3, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MessageCommentBean.ValueBean.ContentBean bean = getDatas().get(position);

        // getUser is dereferenced without a check, so an item with a null user throws here.
        String photoUrl = bean.getUser().getPhoto();
        String nickname = bean.getUser().getUsername();
        // text13 from the resources is the format pattern, and the user name fills its
        // placeholder; a null name is formatted as "null".
        nickname = String.format(getContext().getResources().getString(R.string.text13), nickname);

        String title = bean.getContent();

        MessageCommentBean.ValueBean.ContentBean.InfoBean info = bean.getInfo();
        // info may be null. In that case messageAdapterItem3InfoTitle is cleared, so a recycled
        // holder keeps no earlier row's title.
        if (info != null) {
            String commentTitle = bean.getInfo().getTitle();
            holder.messageAdapterItem3InfoTitle.setText(commentTitle);
        } else {
            holder.messageAdapterItem3InfoTitle.setText("");
        }

        // A null addTime turns into "null" and makes Long.parseLong throw; otherwise the seconds
        // are multiplied by 1000 into milliseconds.
        String addTime = bean.getAddTime() + "";
        String time = DateUtils.formatTimeFull(Long.parseLong(addTime) * 1000);

        // The head image stands in while the avatar loads and again when loading fails.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.head)
                .error(R.mipmap.head);
        // Loading into a recycled image view replaces any earlier Glide request on it.
        Glide.with(getContext())
                .load(photoUrl)
                .apply(options)
                .into(holder.messageAdapterItem3HeadPortrait);

        holder.messageAdapterItem3Nickname.setText(nickname);
        // Only the comment text goes through UnicodeUtil.unicodetoString; the nickname and info
        // title are shown as received.
        holder.messageAdapterItem3Title.setText(UnicodeUtil.unicodetoString(title));

        holder.messageAdapterItem3Date.setText(time);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView messageAdapterItem3HeadPortrait;
        public TextView messageAdapterItem3Nickname;
        @Deprecated
        public TextView messageAdapterItem3Comment;
        public TextView messageAdapterItem3Title;
        public TextView messageAdapterItem3Date;
        public TextView messageAdapterItem3InfoTitle;

        /**
         * Holds the inflated row view itself, kept alongside the child views looked up below.
         */
        public View rootView;

        public ViewHolder(View v) {
            super(v);
            rootView = v;
            messageAdapterItem3HeadPortrait = v.findViewById(R.id
                    .message_adapter_item3_head_portrait);
            messageAdapterItem3Nickname = v.findViewById(R.id.message_adapter_item3_nickname);
            messageAdapterItem3Comment = v.findViewById(R.id.message_adapter_item3_comment);
            messageAdapterItem3Title = v.findViewById(R.id.message_adapter_item3_title);
            messageAdapterItem3Date = v.findViewById(R.id.message_adapter_item3_date);
            // The info title is looked up by the id message_adapter_item3_image, so that view has
            // to be a TextView for this assignment to succeed.
            messageAdapterItem3InfoTitle = v.findViewById(R.id.message_adapter_item3_image);
        }
    }

}
