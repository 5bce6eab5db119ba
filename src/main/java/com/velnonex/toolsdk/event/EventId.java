/*
 * Integer event ids, for use as Message.what with EventManager.post(int, Object).
 */
package com.velnonex.toolsdk.event;

/**
 * 事件ID
 */
public final class EventId {
    public static final int EVENT_2000 = 2000;
    public static final int EVENT_2001 = 2001;
    public static final int EVENT_2002 = 2002;
    public static final int EVENT_2003 = 2003;

}
