/*
 * Plain holder for a reply with a return code and a nested data object. The data fields hold jump
 * settings: a login requirement, origin, type, color, title, subtitle, URL, picture, an end time
 * and an id. The accessors carry no logic and only store and return values.
 */
package com.qualeria.zhgh.main.bean;

public class SplashBean {
    /**
     * Primitive, so it reads as 0 when never set.
     */
    private int returnCode;
    private DataBean data;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created on its own without an enclosing SplashBean instance.
     */
    public static class DataBean {
        /**
         * Every value except id is a String, including flag-like and time-like ones, so any
         * parsing or comparison is left to the callers.
         */
        private String jumpNeedLogin;
        private String jumpOrigin;
        private String jumpType;
        private String jumpColor;
        private String jumpTitle;
        private String jumpSubTitle;
        private String jumpUrl;
        private String jumpPic;
        private String endTime;
        /**
         * Primitive like returnCode: an unset id reads as 0 rather than null.
         */
        private int id;

        public String getJumpNeedLogin() {
            return jumpNeedLogin;
        }

        public void setJumpNeedLogin(String jumpNeedLogin) {
            this.jumpNeedLogin = jumpNeedLogin;
        }

        public String getJumpOrigin() {
            return jumpOrigin;
        }

        public void setJumpOrigin(String jumpOrigin) {
            this.jumpOrigin = jumpOrigin;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpColor() {
            return jumpColor;
        }

        public void setJumpColor(String jumpColor) {
            this.jumpColor = jumpColor;
        }

        public String getJumpTitle() {
            return jumpTitle;
        }

        public void setJumpTitle(String jumpTitle) {
            this.jumpTitle = jumpTitle;
        }

        public String getJumpSubTitle() {
            return jumpSubTitle;
        }

        public void setJumpSubTitle(String jumpSubTitle) {
            this.jumpSubTitle = jumpSubTitle;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getJumpPic() {
            return jumpPic;
        }

        public void setJumpPic(String jumpPic) {
            this.jumpPic = jumpPic;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
