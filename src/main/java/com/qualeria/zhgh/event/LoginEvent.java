package com.qualeria.zhgh.event;

/**
 * 登录事件 .
 */

public class LoginEvent {
}
