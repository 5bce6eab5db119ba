/*
 * Callback pair for the stored-login check: success, or failure with a message.
 */
package com.qualeria.zhgh.login;

public interface  LoginListener{
             void isLoginSuccess();
             void isLoginFail(String e);
}
