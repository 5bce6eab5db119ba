/*
 * Declares a single callback method that hands a String to its implementer.
 */
package com.qualeria.zhgh.common.listener;

public interface WebViewDataListener {
  public void callbackTitle(String data);
}
