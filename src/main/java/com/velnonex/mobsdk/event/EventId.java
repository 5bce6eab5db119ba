/*
 * Event id constants; EVENT_400 is posted after a successful SMS login.
 */
package com.velnonex.mobsdk.event;

public final class EventId {

    public static final int EVENT_400 = 400;

}
