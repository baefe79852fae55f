/*
 * Routes the game's lifecycle and business events to every CPS plug-in that ServiceLoader finds.
 * initApplication must run first: it builds the shared UtilFactory, installs crash reporting,
 * starts the app-market config request and fills cpsList. init then throws on the null
 * utilFactory, and the event methods reach no plug-ins. Each event is stored on a plug-in through
 * setEvent just before its callback, so getContent() called from that plug-in's callback sees this
 * event's data. The channel comes from the first ChannelIntercept service, if there is one.
 */
package com.torritor.sy.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.error.exce.SyErrorImpl;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMsgFactory;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CheckReport;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Consumer;

/**
 * The SDK's entry, called from the game's Application and Activity.
 */
public final class SySdk {

    /**
     * Key in the sy_sdk preferences file marking that activation was already reported on this
     * install.
     */
    private static final String SP_ACTIVATED = "activated";

    /**
     * Filled only by initApplication, in ServiceLoader order, which is also the order in which
     * every event reaches the plug-ins.
     */
    private static final List<AbstractCpsFactory> cpsList = new ArrayList<>();
    private static UtilFactory utilFactory;
    private static ChannelIntercept channelIntercept;

    public static void initApplication(Application application) {
        utilFactory = new UtilFactory(application);
        SyGlobalUtils.setUtilFactory(utilFactory);
        new SyErrorImpl(utilFactory).syErrorInitApplication(application);
        new AppMarket.Config(utilFactory).request();
        // Clearing first means a second initApplication call replaces the plug-ins rather than
        // registering each one twice.
        cpsList.clear();
        // Each plug-in runs initApplication before it joins the list, so a plug-in whose
        // initApplication throws is never added, and the exception leaves this method.
        for (AbstractCpsFactory cps : ServiceLoader.load(AbstractCpsFactory.class, SySdk.class.getClassLoader())) {
            cps.initApplication(application);
            cpsList.add(cps);
        }
        // Only the first provider is used; with none, channelIntercept stays null and getChannel
        // returns null.
        channelIntercept = ServiceLoader.load(ChannelIntercept.class, SySdk.class.getClassLoader()).findFirst().orElse(null);
    }

    // The install's first init also activates the plug-ins.
    public static void init(Activity activity) {
        // Read before the flag is written, so this reflects earlier calls: false on the first init
        // after install, true on every later one.
        boolean activated = utilFactory.activity().sp().getBoolean(SP_ACTIVATED, false);
        // Set before any plug-in runs, so a second init in the same process, as in the tests,
        // already sees true.
        utilFactory.activity().putSp(SP_ACTIVATED, true);
        for (AbstractCpsFactory cps : cpsList) {
            cps.init(activity);
        }
        // Only the first init reports ACTIVE, while each plug-in's init(activity) runs on every
        // call.
        if (!activated) {
            report(CheckReport.ReportType.ACTIVE, null, null, null, null, null, cps -> cps.active(activity));
        }
    }

    public static void onResume(Activity activity) {
        for (AbstractCpsFactory cps : cpsList) {
            cps.onResume(activity);
        }
    }

    /**
     * The permissions array is not passed on; Perm finds the pending listener by request code and
     * reads only grantResults.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        utilFactory.perm().onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Login is tagged NONE, unlike register and pay, which carry their own report type.
     */
    public static void loginSuccess(CpsLoginSuccess loginInfo) {
        report(CheckReport.ReportType.NONE, loginInfo, null, null, null, null, cps -> cps.loginSuccess(loginInfo));
    }

    public static void registerSuccess(CpsRegisterSuccess registerInfo) {
        report(CheckReport.ReportType.REGISTER, null, registerInfo, null, null, null, cps -> cps.registerSuccess(registerInfo));
    }

    public static void paySuccess(CpsPaySuccessInfo paySuccess) {
        report(CheckReport.ReportType.PAY_MONEY, null, null, paySuccess, null, null, cps -> cps.paySuccess(paySuccess));
    }

    public static void reportedData(Report report, RoleMessage roleMessage) {
        report(CheckReport.ReportType.NONE, null, null, null, report, roleMessage, cps -> cps.reportedData(report, roleMessage));
    }

    /**
     * For each plug-in in turn, records the event type and data with setEvent and then calls the
     * matching callback. Only the argument for that event is non-null, and the event stays set on
     * the plug-in until the next report.
     */
    private static void report(int reportType, CpsLoginSuccess loginInfo, CpsRegisterSuccess registerInfo, CpsPaySuccessInfo paySuccess, Report report, RoleMessage roleMessage, Consumer<AbstractCpsFactory> event) {
        for (AbstractCpsFactory cps : cpsList) {
            cps.setEvent(reportType, loginInfo, registerInfo, paySuccess, report, roleMessage);
            event.accept(cps);
        }
    }

    public static String getChannel(Context context) {
        // The intercept must opt in through interceptChannelGet(); the same object must also
        // extend ChannelMsgFactory, or the cast throws ClassCastException.
        if (channelIntercept != null && channelIntercept.interceptChannelGet()) {
            return ((ChannelMsgFactory) channelIntercept).channel(context);
        }
        return null;
    }
}
