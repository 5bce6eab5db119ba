package com.qualeria.requestfactory.bean;

/**
 * Reply of getMobile: the verified phone number under "data".
 */
public class GetMobileBean {

    private int returnCode;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;

        public String getPhone() {
            return phone;
        }
    }
}
