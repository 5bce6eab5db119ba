/*
 * Read-only holder with no setters; the points are reached as getValue().getIntegral(), and
 * getValue() is null when the reply has no value, so check it first.
 */
package com.qualeria.zhgh.common.bean;

/**
 * Reply of integralSum: the user's points under "value".
 */
public class IntegralSumBean {

    private String returnCode;
    private ValueBean value;

    public String getReturnCode() {
        return returnCode;
    }

    public ValueBean getValue() {
        return value;
    }

    public static class ValueBean {
        private int integral;

        public int getIntegral() {
            return integral;
        }
    }
}
