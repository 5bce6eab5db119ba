/*
 * Static wrapper over one shared EventBus: subscribers register and unregister here, and events go
 * out as plain objects, sticky Messages, or Messages built from an id and payload. Register,
 * unregister and post log their argument's toString, so a null argument throws there.
 */
package com.velnonex.toolsdk.event;

import android.os.Message;

import com.velnonex.toolsdk.log.GLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * EventBus 的封装
 * ================================================
 */
public class EventManager {

    /**
     * Built from the generated subscriber index, not EventBus.getDefault, so registering and
     * posting here use this bus only.
     */
    private static EventBus eventBus = EventBus.builder()
            .addIndex(new EventBusIndex())// 使用生成的订阅者索引
            .build();

    private EventManager() {
    }

    public static void register(Object subscriber) {
        GLog.i("register:" + subscriber.toString());
        eventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        GLog.i("unregister:" + subscriber.toString());
        eventBus.unregister(subscriber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Text text) {

    }

    public class Text {

    }


    public static void post(Object obj) {
        GLog.i("post:" + obj.toString());
        eventBus.post(obj);
    }

    /**
     * 发送黏性事件
     */
    public static void postSticky(Message msg) {
        eventBus.postSticky(msg);
    }


    /**
     * 以 Message 快捷发送事件
     */

    public static void post(int what, Object obj) {
        // Subscribers receive a Message and must check its what field to tell events apart.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        post(message);
    }


}
