/*
 * Stand-in for SenseTime's IDCardRecognizer (not served): only its recognition modes.
 */
package com.sensetime.idcard;

public class IDCardRecognizer {

    public enum Mode { FRONT, BACK, SMART }
}
