/*
 * Read-only mirror of a like-message reply: each entry in value.content carries a time, the liked
 * post (info) and the liker (user). Unset levels are null, so callers walk value, content, info
 * and user with checks.
 */
package com.qualeria.zhgh.common.bean;

import java.util.List;

/**
 * Reply of getMessages for likes: who liked which post, under value.content.
 */
public class MessageLikeBean {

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
            private long addTime;
            private InfoBean info;
            private UserBean user;

            public long getAddTime() {
                return addTime;
            }

            public InfoBean getInfo() {
                return info;
            }

            public UserBean getUser() {
                return user;
            }

            /**
             * Here the post is given by its content, while MessageCommentBean's InfoBean carries a
             * title instead.
             */
            public static class InfoBean {
                private String content;

                public String getContent() {
                    return content;
                }
            }

            /**
             * Also the commenter type of MessageCommentBean, so renaming or reshaping these fields
             * changes both replies.
             */
            public static class UserBean {
                private String username;
                private String photo;

                public String getUsername() {
                    return username;
                }

                public String getPhoto() {
                    return photo;
                }
            }
        }
    }
}
