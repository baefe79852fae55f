/*
 * Runs the SDK end to end the way a game would, under Robolectric, with the server, APK and order
 * file taken from the sy.server, sy.apk and sy.order properties. It sets both hosts before
 * initApplication, so the lazily built Http uses them, and it puts the app key and GDT values in
 * the meta-data. It then drives init, the permission answer, resume, register and pay. Next it
 * prints the GDT logs, the channel, the stored preferences and a converted order, and it ends by
 * crashing a background thread.
 */
package com.torritor.sy.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SySdk;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;
import com.torritor.sy.sdk.yw.BuildConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The game's part, under Robolectric; the README gives the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyExample {

    @Test
    public void run() throws Exception {
        // Must come before initApplication, which first builds Http from HOST_CONFIG; a missing
        // property puts null here, and Retrofit rejects it.
        BuildConfig.HOST_CONFIG.put("LOG_SERVER", System.getProperty("sy.server"));
        BuildConfig.HOST_CONFIG.put("SY_SERVER", System.getProperty("sy.server"));
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        // The channel is read from the APK at sourceDir, so this decides what getChannel prints.
        info.sourceDir = System.getProperty("sy.apk");
        info.metaData = new Bundle();
        info.metaData.putString(UtilFactory.META_DATA_APP_KEY, "demo-key");
        // A plug-in reads these keys; the test expects its log to begin "init 1200 secret".
        info.metaData.putInt("GDTUserActionSetID", 1200);
        info.metaData.putString("GDTAppSecretKey", "demo-secret");

        SySdk.initApplication(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SySdk.init(activity);
        // Answers the last permission request with {0}, granted; the request code comes from
        // Robolectric's record, so the pending listener is found.
        SySdk.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, null, new int[]{0});
        SySdk.onResume(activity);
        SySdk.registerSuccess(new CpsRegisterSuccess());
        SySdk.paySuccess(new CpsPaySuccessInfo(6.99, "gem"));
        ShadowLog.getLogsForTag("GDTAction").forEach(log -> System.out.println(log.msg));
        System.out.println("channel: " + SySdk.getChannel(app));
        // Gives the asynchronous config reply time to be stored before the preferences are
        // printed.
        Thread.sleep(2000);
        System.out.println(app.getSharedPreferences(UtilFactory.SP_NAME, 0).getAll());
        OrderInfo order = new Gson().fromJson(Files.readString(Path.of(System.getProperty("sy.order"))), OrderInfo.class);
        // Prints the JSON of the order read from the sy.order file, after conversion.
        System.out.println(new Gson().toJson(new CpsPayOrdersInfo(order)));

        // Uncaught on another thread, so it reaches the default handler in place after
        // initApplication.
        new Thread(() -> {
            throw new IllegalStateException("example crash");
        }).start();
        // Gives that handler time to report the crash before the test ends.
        Thread.sleep(3500);
    }
}
