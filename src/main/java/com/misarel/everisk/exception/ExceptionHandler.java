package com.misarel.everisk.exception;

import com.misarel.everisk.loaderUtils.LogS;

/**
 * Logs uncaught exceptions of the loader's threads, then hands them to the previous handler.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final ExceptionHandler instance = new ExceptionHandler();
    private Thread.UncaughtExceptionHandler previous;

    public static ExceptionHandler getInstance() {
        return instance;
    }

    public synchronized void Init() {
        if (previous == null && Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        LogS.e("uncaught in " + t.getName() + ": " + LogS.getExceptionAllinformation(e));
        if (previous != null) {
            previous.uncaughtException(t, e);
        }
    }
}
