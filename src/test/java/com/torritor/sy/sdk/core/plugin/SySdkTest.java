/*
 * Tests the SDK under Robolectric against a MockWebServer: crash-report bodies, the
 * uncaught-exception handler, app-market flags, order conversion, channels read from APK files,
 * and GDT event logs. setUp points both hosts at the server before any UtilFactory builds its
 * Http, and sets the app version and key meta-data. tearDown puts back the default uncaught
 * handler, which the tests replace, and stops the server. Several tests read fixture files under
 * stubs and src/test/resources.
 */
package com.torritor.sy.sdk.core.plugin;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torritor.sy.sdk.core.SySdk;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ThirdSdkCheck;
import com.torritor.sy.sdk.core.plugin.cps.CpsPayOrdersInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;
import com.torritor.sy.sdk.yw.BuildConfig;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SySdkTest {

    /**
     * A fresh server for each test; setUp starts it and tearDown shuts it down.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Captured when the test object is built, so tearDown can put back the handler that the tests
     * replace.
     */
    private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    private final Application app = RuntimeEnvironment.getApplication();
    private ApplicationInfo info;

    @Before
    public void setUp() throws IOException {
        server.start();
        BuildConfig.HOST_CONFIG.put("LOG_SERVER", server.url("/").toString());
        BuildConfig.HOST_CONFIG.put("SY_SERVER", server.url("/").toString());
        // Makes Base.getAppVersionName() return "1.2", which the report's gameVersion must show.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2";
        info = app.getApplicationInfo();
        info.metaData = new Bundle();
        // Base.appKey() reads this, so key-1 appears in reports and in the config query.
        info.metaData.putString(UtilFactory.META_DATA_APP_KEY, "key-1");
    }

    @After
    public void tearDown() throws IOException {
        Thread.setDefaultUncaughtExceptionHandler(handler);
        server.shutdown();
    }

    @Test
    public void crashReportHoldsMsgTraceAndCauses() throws Exception {
        // Counts both throwErr calls, so await succeeds only if each listener is called.
        CountDownLatch finished = new CountDownLatch(2);
        // One empty 200 reply for the first report; the second report goes to a closed port.
        server.enqueue(new MockResponse());
        new SyErrorImpl(new UtilFactory(app)).throwErr("boom", new IllegalStateException("top", new IOException("root")), finished::countDown);
        // Blocks until the first report arrives, then reads its JSON body.
        String report = server.takeRequest().getBody().readUtf8();
        // The expected sdkVersion 4.4.0 is what BuildConfig.SDK_VERSION must hold in this build.
        assertTrue(report.startsWith("{\"appKey\":\"key-1\",\"gameVersion\":\"1.2\",\"sdkVersion\":\"4.4.0\"") && report.contains("\"os\":\"android\""));
        assertTrue(report.contains("\"trace\":\"boom\\njava.lang.IllegalStateException: top"));
        // The cause's line is part of the trace, and msg is the exception's own message rather
        // than "boom".
        assertTrue(report.contains("\\njava.io.IOException: root") && report.endsWith("\"msg\":\"top\"}"));
        // With no server the listener finishes too.
        BuildConfig.HOST_CONFIG.put("LOG_SERVER", "http://127.0.0.1:1/");
        new SyErrorImpl(new UtilFactory(app)).throwErr(null, new Exception(), finished::countDown);
        // Waits for both listeners, allowing time for the failed connection.
        assertTrue(finished.await(10, SECONDS));
    }

    @Test
    public void uncaughtCrashIsReportedShownAndChained() throws Exception {
        CountDownLatch chained = new CountDownLatch(1);
        // Plays the handler that was installed before; the SDK's handler is expected to call it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> chained.countDown());
        // One reply for initApplication's config request and one for the crash report; their order
        // is not fixed, so both bodies are read together.
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());
        SySdk.initApplication(app);
        // A crash on the main thread, whose looper runs no more.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("late"));
        assertTrue(chained.await(5, SECONDS));
        // The handler must show exactly this toast text.
        assertEquals("很抱歉,程序出现异常,即将退出.", ShadowToast.getTextOfLatestToast());
        assertTrue((server.takeRequest().getBody().readUtf8() + server.takeRequest().getBody().readUtf8()).contains("Exception: late"));
    }

    @Test
    public void appMarketFlagsAreStored() throws Exception {
        // The reply wraps the fixture as SyResp content.
        server.enqueue(new MockResponse().setBody("{\"content\": " + Files.readString(Path.of("stubs/third_sdk_check.json")) + "}"));
        SySdk.initApplication(app);
        // initApplication sends the config request with the meta-data key as appKey.
        assertEquals("/h5sdk/config/thirdSdkCheck?appKey=key-1", server.takeRequest().getPath());
        // The callback runs asynchronously, so the sleep lets it store the flags.
        Thread.sleep(2000);
        assertEquals("{third_sdk_status=true, screen_bangs=1}", app.getSharedPreferences(UtilFactory.SP_NAME, 0).getAll().toString());
    }

    /**
     * Feeds a parsed reply straight into the callback, with no HTTP, and returns every stored
     * preference.
     */
    private Map<String, ?> answer(String content) throws Exception {
        Type type = new TypeToken<SyResp<ThirdSdkCheck>>() {
        }.getType();
        new AppMarketConfigCallback(new AppMarket.Config(new UtilFactory(app))).onResponse(new Gson().fromJson(content, type));
        return app.getSharedPreferences(UtilFactory.SP_NAME, 0).getAll();
    }

    @Test
    public void appMarketRules() throws Exception {
        // An iOS reply stores nothing, even with screenBangs, and so does a reply with no content.
        assertTrue(answer("{content: {os: ios, screenBangs: 1}}").isEmpty());
        assertTrue(answer("{}").isEmpty());
        // An Android reply with ySdkDayStatus 1 and no screenBangs stores the status as true and
        // screen_bangs as 0.
        assertEquals("{third_sdk_status=true, screen_bangs=0}", answer("{content: {os: android, ySdkDayStatus: 1}}").toString());
    }

    @Test
    public void payOrderIsCopiedWithTruncatedAmount() throws Exception {
        // Converts the fixture order and checks the JSON: serverName is empty and payAmount is the
        // whole number 6.
        OrderInfo order = new Gson().fromJson(Files.readString(Path.of("stubs/order.json")), OrderInfo.class);
        assertEquals("{\"orderSn\":\"YW1001\",\"roleId\":\"r9\",\"roleName\":\"Hero\",\"serverId\":\"s1\",\"serverName\":\"\","
                + "\"productId\":\"p6\",\"productName\":\"gem\",\"payAmount\":6}", new Gson().toJson(new CpsPayOrdersInfo(order)));
    }

    @Test
    public void channelComesFromTheApk() {
        // The channel is read from the current sourceDir on each getChannel call, so changing
        // sourceDir between calls changes the result.
        SySdk.initApplication(app);
        info.sourceDir = "stubs/sample.apk";
        // Three fixtures: two carry different channels, and the last has none, which gives null.
        assertEquals("tx_demo", SySdk.getChannel(app));
        info.sourceDir = "src/test/resources/v1.apk";
        assertEquals("v1_only", SySdk.getChannel(app));
        info.sourceDir = "src/test/resources/none.apk";
        assertNull(SySdk.getChannel(app));
    }

    @Test
    public void gdtReportsTheGameEvents() {
        // The plug-in reads these, and the expected log starts with "init 1200 secret".
        info.metaData.putInt("GDTUserActionSetID", 1200);
        info.metaData.putString("GDTAppSecretKey", "secret");
        SySdk.initApplication(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SySdk.onResume(activity);
        // First init on this install, so ACTIVE is reported.
        SySdk.init(activity);
        // Denies the last permission request with {-1}, so the waiting listener receives false.
        SySdk.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, null, new int[]{-1});
        SySdk.onResume(activity);
        // The activated flag is now true, so this second init does not report ACTIVE again.
        SySdk.init(activity);
        SySdk.registerSuccess(new CpsRegisterSuccess());
        SySdk.paySuccess(new CpsPaySuccessInfo(6.99, "gem"));
        StringBuilder logs = new StringBuilder();
        ShadowLog.getLogsForTag("GDTAction").forEach(log -> logs.append(log.msg).append('|'));
        // The expected entries in order, ending with REGISTER and a PURCHASE whose value is 6 for
        // a 6.99 price.
        assertEquals("init 1200 secret|START_APP {\"audience_type\":0}|START_APP|START_APP|init 1200 secret|REGISTER {}|"
                + "PURCHASE {\"name\":\"gem\",\"value\":\"6\"}|", logs.toString());
    }
}
