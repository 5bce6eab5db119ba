/*
 * Stand-in for the Alipay SDK's EnvUtils (not served): records the chosen environment.
 */
package com.alipay.sdk.app;

public class EnvUtils {

    public enum EnvEnum { ONLINE, SANDBOX }

    private static EnvEnum env = EnvEnum.ONLINE;

    /**
     * Stored here but never read; the Alipay SDK switches environment.
     */
    public static void setEnv(EnvEnum value) {
        env = value;
    }

}
