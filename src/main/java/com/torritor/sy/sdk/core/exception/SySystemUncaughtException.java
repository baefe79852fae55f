/*
 * Wraps an uncaught throwable, keeping it as the cause, with a message naming the thread and the
 * app package; only make can build one, because the constructor is private.
 */
package com.torritor.sy.sdk.core.exception;

import android.app.Application;

public class SySystemUncaughtException extends RuntimeException {

    private SySystemUncaughtException(String message, Throwable cause) {
        super(message, cause);
    }

    public static SySystemUncaughtException make(Thread thread, Throwable e, Application application) {
        // For thread main in package pkg and IllegalStateException("late"), the message is
        // "uncaught in thread main of pkg: java.lang.IllegalStateException: late".
        return new SySystemUncaughtException("uncaught in thread " + thread.getName() + " of "
                + application.getPackageName() + ": " + e, e);
    }
}
