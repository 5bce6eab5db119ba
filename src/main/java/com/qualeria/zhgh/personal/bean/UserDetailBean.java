/*
 * Read-only mirror of a user-detail reply; every value sits under data, which is null when the
 * reply lacks it, so callers read getData() first.
 */
package com.qualeria.zhgh.personal.bean;

/**
 * Reply of getUserDetail. vipFlag: 0 not a member, 1 member, 2 applied; checkFlag while applied:
 * 1 under review, 2 refused.
 */
public class UserDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Apart from the two ints, all fields are Strings, credit included, so a numeric value has to
     * be parsed by whoever reads it.
     */
    public static class DataBean {
        private String nickName;
        private String personal;
        private String phone;
        private String realname;
        private String credit;
        private String unionName;
        private String company;
        /**
         * An int defaults to 0 when the reply leaves it out, which reads as not a member;
         * checkFlag likewise becomes 0.
         */
        private int vipFlag;
        private int checkFlag;
        private String icon;

        public String getNickName() {
            return nickName;
        }

        public String getPersonal() {
            return personal;
        }

        public String getPhone() {
            return phone;
        }

        public String getRealname() {
            return realname;
        }

        public String getCredit() {
            return credit;
        }

        public String getUnionName() {
            return unionName;
        }

        public String getCompany() {
            return company;
        }

        public int getVipFlag() {
            return vipFlag;
        }

        public int getCheckFlag() {
            return checkFlag;
        }

        public String getIcon() {
            return icon;
        }
    }
}
