/*
 * Base activity: when setContentView is called it sets full-screen layout flags and a transparent
 * status bar, inflates the layout, builds the subclass's ViewHolder, and then calls loadView
 * followed by loadData. Each lifecycle callback logs, stores a status code under a read-write lock
 * and passes that code to activityStatusCallback. On destroy it releases the holder and
 * unregisters the subscriber saved by registerEventBus.
 */
package com.velnonex.modulesdk.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velnonex.toolsdk.event.EventManager;
import com.velnonex.toolsdk.log.GLog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class SuperActivity<T extends SuperActivity.ViewHolder> extends AppCompatActivity {

    public static final int ERROR_ID = -1;

    /**
     * activity 生命周期开始。
     * */
    public static final int ACTIVITY_ON_CREATE = 100;
    /**
     * The status values rise in lifecycle order, from 100 at create to 105 at destroy.
     */
    public static final int ACTIVITY_ON_START = 101;
    public static final int ACTIVITY_ON_RESUME = 102;

    /**
     * activity 生命周期结束。
     * */
    public static final int ACTIVITY_ON_PAUSE = 103;
    public static final int ACTIVITY_ON_STOP = 104;
    public static final int ACTIVITY_ON_DESTROY = 105;

    /**
     * 其他。
     * */
    public static final int ACTIVITY_LOAD_WEB_SUCCESS = 106;

    /**
     * ERROR_ID until onCreate records the first status.
     */
    private int currentActivityStatus = ERROR_ID;

    /**
     * Read and write views of one ReentrantReadWriteLock that guards currentActivityStatus.
     */
    private ReentrantReadWriteLock.ReadLock readLock;
    private ReentrantReadWriteLock.WriteLock writeLock;

    /**
     * Subscriber from the latest registerEventBus call; onDestroy unregisters it, and a later call
     * replaces an earlier one.
     */
    private Object eventObj;

    public SuperActivity() {
        ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        readLock = lock.readLock();
        writeLock = lock.writeLock();
    }

    /**
     * @param layoutResID 布局id值
     *                    <br>
     * 布局完成后会触发[loadView(Intent intent, T holder)]和[loadData(T holder)]方法.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The flags are set on the decor view before the layout is set. Both branches lay content
        // out behind the status bar, and the inverse branch also asks for dark icons.
        View decorView = getWindow().getDecorView();
        if (statusBarIsInverse()) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // 设置状态栏透明色，覆盖父类设置的其他值，需要对此请独写setContentView方法。
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The views must be inflated before initViewHolder runs, because holder constructors call
        // initView, which in the subclass shown uses findViewById.
        super.setContentView(layoutResID);
        // The holder is null until this point, so getHolder() returns null during the onCreate
        // status callback.
        holder = initViewHolder();
        loadView(getIntent(), holder);
        loadData(holder);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A subclass that calls super.onCreate first gets ACTIVITY_ON_CREATE reported before its
        // own setContentView runs, so no holder exists yet at that point.
        super.onCreate(savedInstanceState);
        GLog.i(this.getClass().getSimpleName() + "onCreate.");
        setCurrentActivityStatus(ACTIVITY_ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GLog.i(this.getClass().getSimpleName() + "onStart.");
        setCurrentActivityStatus(ACTIVITY_ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GLog.i(this.getClass().getSimpleName() + "onResume.");
        setCurrentActivityStatus(ACTIVITY_ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GLog.i(this.getClass().getSimpleName() + "onPause.");
        setCurrentActivityStatus(ACTIVITY_ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GLog.i(this.getClass().getSimpleName() + "onStop.");
        setCurrentActivityStatus(ACTIVITY_ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLog.i(this.getClass().getSimpleName() + "onDestroy.");
        setCurrentActivityStatus(ACTIVITY_ON_DESTROY);
        // The null check covers activities that never called setContentView(int), in which case no
        // holder was built.
        if (holder != null) {
            holder.onDestroy();
            holder = null;
        }
        if (eventObj != null) {
            unregisterEventBus(eventObj);
        }
    }

    public abstract T initViewHolder();

    public abstract void loadView(Intent intent, T holder);

    public abstract void loadData(T holder);

    public abstract void activityStatusCallback(int currentActivityStatus);

    public abstract boolean statusBarIsInverse();

    private T holder;

    /**
     * Returns null before setContentView(int) has been called and after onDestroy.
     */
    public T getHolder() {
        return holder;
    }

    /**
     * Both constructors run initView before setOnClickListener, so listeners attach to views that
     * have already been found; these virtual calls happen before any subclass field initializers
     * run.
     */
    public static abstract class ViewHolder {

        public ViewHolder(Activity activity, View.OnClickListener listener) {
            initView(activity);
            setOnClickListener(listener);
        }

        public ViewHolder(View v, View.OnClickListener listener) {
            initView(v);
            setOnClickListener(listener);
        }

        public abstract void initView(Activity activity);

        public abstract void initView(View v);

        public abstract void setOnClickListener(View.OnClickListener listener);

        public abstract void onDestroy();
    }

    /**
     * Fallback click listener that only logs a warning.
     */
    public View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GLog.w("WARNING. this on click not handled by subclasses.");
        }
    };

    /**
     * @param subscriber 用于注册EventBus监听
     *                   <br>
     */
    public void registerEventBus(@NonNull Object subscriber) {
        // @NonNull is not enforced at runtime, so null is rejected here before it reaches
        // EventManager.
        if (subscriber == null) {
            throw new NullPointerException("subscriber is null");
        }
        EventManager.register(subscriber);
        eventObj = subscriber;
    }

    /**
     * @param subscriber 用于注销EventBus监听
     *                   <br>
     */
    public void unregisterEventBus(Object subscriber) {
        EventManager.unregister(subscriber);
    }

    public int getCurrentActivityStatus() {
        // Readers may run alongside each other, but they wait while a status write and its
        // callback are running.
        readLock.lock();
        try {
            return currentActivityStatus;
        } finally {
            readLock.unlock();
        }
    }

    protected void setCurrentActivityStatus(int currentActivityStatus) {
        writeLock.lock();
        try {
            this.currentActivityStatus = currentActivityStatus;
            // The callback runs while the write lock is held. It may call
            // getCurrentActivityStatus, because a ReentrantReadWriteLock writer can also take the
            // read lock, but readers on other threads wait until it returns.
            activityStatusCallback(currentActivityStatus);
        } finally {
            writeLock.unlock();
        }
    }

}
