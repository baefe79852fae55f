package com.torritor.sy.sdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.torritor.sy.sdk.core.factory.UtilFactory;

/**
 * Holds the app's UtilFactory for the parts that the SDK creates without it, and ends the app.
 */
public class SyGlobalUtils {

    private static final SyGlobalUtils SY_UTIL = new SyGlobalUtils();
    private static UtilFactory utilFactory;

    public static SyGlobalUtils syUtil() {
        return SY_UTIL;
    }

    static void setUtilFactory(UtilFactory factory) {
        utilFactory = factory;
    }

    public static UtilFactory utilFactory() {
        return utilFactory;
    }

    /**
     * Finishes the app's tasks and kills its process.
     */
    public void exitApp(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
        Process.killProcess(Process.myPid());
    }
}
