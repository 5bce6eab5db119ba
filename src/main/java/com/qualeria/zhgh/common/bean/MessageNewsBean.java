/*
 * Read-only mirror of a news-message reply: value.content lists rows of title, body text and a
 * long time stamp, with no user or post part, unlike the comment and like replies.
 */
package com.qualeria.zhgh.common.bean;

import java.util.List;

/**
 * Reply of getMessages for news: the rows under value.content.
 */
public class MessageNewsBean {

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
            private String title;
            private String content;
            private long addTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getAddTime() {
                return addTime;
            }
        }
    }
}
