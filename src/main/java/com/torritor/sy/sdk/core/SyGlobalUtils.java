/*
 * Holds the process-wide UtilFactory that SySdk.initApplication installs, so plug-ins can reach it
 * statically, and ends the app by finishing every task and then killing the process.
 */
package com.torritor.sy.sdk.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.torritor.sy.sdk.core.factory.UtilFactory;

public class SyGlobalUtils {

    private static UtilFactory utilFactory;

    public static SyGlobalUtils syUtil() {
        return new SyGlobalUtils();
    }

    /**
     * Package-private, so only classes in this package, such as SySdk, can set it; until then
     * utilFactory() returns null.
     */
    static void setUtilFactory(UtilFactory factory) {
        utilFactory = factory;
    }

    public static UtilFactory utilFactory() {
        return utilFactory;
    }

    public void exitApp(Context context) {
        ActivityManager am = context.getSystemService(ActivityManager.class);
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.finishAndRemoveTask();
        }
        // Runs after every task is finished and removed; nothing after this call runs in the
        // current process.
        Process.killProcess(Process.myPid());
    }
}
