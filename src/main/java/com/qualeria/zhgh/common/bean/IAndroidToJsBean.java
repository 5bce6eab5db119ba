/*
 * Declares an empty interface with no methods to implement.
 */
package com.qualeria.zhgh.common.bean;

public interface IAndroidToJsBean {
}
