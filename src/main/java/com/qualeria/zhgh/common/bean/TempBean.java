/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.qualeria.zhgh.common.bean;

public class TempBean {
}
