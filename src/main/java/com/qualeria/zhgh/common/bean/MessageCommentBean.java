/*
 * Read-only mirror of a comment-message reply: each entry in value.content holds the comment text,
 * its long time, the post it answers (info.title) and the commenter. No field has a setter, so
 * values only ever come from whatever fills the fields directly.
 */
package com.qualeria.zhgh.common.bean;

import java.util.List;

/**
 * Reply of getMessages for comments: who commented what on which post, under value.content.
 */
public class MessageCommentBean {

    private ValueBean value;

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String content;
            private long addTime;
            private InfoBean info;
            /**
             * Uses MessageLikeBean's UserBean type, so username and photo are read the same way in
             * both lists, and changing that class changes this reply too.
             */
            private MessageLikeBean.ValueBean.ContentBean.UserBean user;

            public String getContent() {
                return content;
            }

            public long getAddTime() {
                return addTime;
            }

            public InfoBean getInfo() {
                return info;
            }

            public MessageLikeBean.ValueBean.ContentBean.UserBean getUser() {
                return user;
            }

            public static class InfoBean {
                private String title;

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
