/*
 * Stand-in for PictureSelector's RxBus (com.luck.picture, not served): delivers a posted event to
 * each registered object's @Subscribe methods whose one parameter takes it.
 */
package com.luck.picture.lib.rxbus2;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RxBus {

    private static final RxBus instance = new RxBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return instance;
    }

    public void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public void post(final Object event) {
        for (final Object subscriber : subscribers) {
            for (final Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || method.getParameterTypes().length != 1
                        || !method.getParameterTypes()[0].isInstance(event)) {
                    continue;
                }
                Runnable delivery = new Runnable() {
                    @Override
                    public void run() {
                        if (!subscribers.contains(subscriber)) {
                            return;
                        }
                        try {
                            method.invoke(subscriber, event);
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                };
                if (subscribe.threadMode() == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
                    main.post(delivery);
                } else {
                    delivery.run();
                }
            }
        }
    }
}
