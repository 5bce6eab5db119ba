package com.qualeria.requestfactory.bean;

import java.util.List;

/**
 * Reply of getIcons: the commonly-used icons of the personal tab.
 */
public class UserCommonlyUseBean {

    private int returnCode;
    private List<DataBean> data;

    public int getReturnCode() {
        return returnCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String pic;
        private String url;
        private int type;
        private int subType;

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public int getSubType() {
            return subType;
        }
    }
}
