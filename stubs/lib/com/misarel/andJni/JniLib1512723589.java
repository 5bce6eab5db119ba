/*
 * Stand-in for the risk loader's native library, whose code is hidden. It runs none of it: every
 * check refuses and every lookup returns nothing.
 */
package com.misarel.andJni;

public class JniLib1512723589 {

    public static Object cL(Object[] args) {
        return null;
    }

    public static boolean cZ(Object[] args) {
        return false;
    }
}
