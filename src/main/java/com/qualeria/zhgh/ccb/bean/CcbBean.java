package com.qualeria.zhgh.ccb.bean;

/**
 * Reply of getBankH5Url: the bank page under "data".
 */
public class CcbBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
