/*
 * Contract for sending an error report and calling the listener when the request ends; the
 * one-argument form sends no message and ignores completion.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import com.torritor.sy.sdk.core.listener.RequestFinishListener;

public interface SyErrorEvent {

    void throwErr(String msg, Throwable t, RequestFinishListener listener);

    default void throwErr(Throwable t) {
        throwErr(null, t, () -> {
        });
    }
}
