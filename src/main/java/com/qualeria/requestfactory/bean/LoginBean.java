package com.qualeria.requestfactory.bean;

/**
 * Reply of login and getUserInfo: the user's columns under "data".
 */
public class LoginBean {

    private int returnCode;
    private String errMsg;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uid;
        private String name;
        private String picname;
        private String personal;
        private String idnumber;
        private String phone;
        private String vipFlag;
        private String userType;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getPicname() {
            return picname;
        }

        public String getPersonal() {
            return personal;
        }

        public String getIdnumber() {
            return idnumber;
        }

        public String getPhone() {
            return phone;
        }

        public String getVipFlag() {
            return vipFlag;
        }

        public String getUserType() {
            return userType;
        }
    }
}
