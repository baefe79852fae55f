/*
 * Base for the CPS plug-ins that SySdk loads through ServiceLoader. It keeps the Application given
 * to initApplication and holds the current event as a lazy supplier. Subclasses override
 * getContent(...) to turn an event into a string map, and read that map through getContent() while
 * handling a callback. init and onResume do nothing unless overridden, while the five event
 * callbacks and tag must be implemented. The helpers come from the global UtilFactory, so
 * SySdk.initApplication must run before they are used.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public abstract class AbstractCpsFactory {

    private Application application;
    /**
     * Until the first setEvent, getContent() builds its map from a NONE event with no data.
     */
    private Supplier<Map<String, String>> event = () -> getContent(CheckReport.ReportType.NONE, null, null, null, null, null);

    public void initApplication(Application application) {
        this.application = application;
    }

    public void init(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public abstract void active(Activity activity);

    public abstract void registerSuccess(CpsRegisterSuccess registerInfo);

    public abstract void paySuccess(CpsPaySuccessInfo paySucceedInfo);

    public abstract void loginSuccess(CpsLoginSuccess cpsLoginSuccess);

    public abstract void reportedData(Report report, RoleMessage roleMessageReport);

    public abstract String tag();

    // The event being reported, which getContent() builds its map from.
    public void setEvent(int reportType, CpsLoginSuccess loginInfo, CpsRegisterSuccess registerInfo, CpsPaySuccessInfo paySuccess, Report report, RoleMessage roleMessage) {
        // Only the arguments are captured; the map is built each time getContent() is called, not
        // here.
        event = () -> getContent(reportType, loginInfo, registerInfo, paySuccess, report, roleMessage);
    }

    /**
     * The default gives a new empty map; subclasses override it to map the event's data to their
     * own keys.
     */
    public Map<String, String> getContent(int reportType, CpsLoginSuccess loginInfo, CpsRegisterSuccess registerInfo, CpsPaySuccessInfo paySuccess, Report report, RoleMessage roleMessage) {
        return new HashMap<>();
    }

    public Map<String, String> getContent() {
        // Builds a new map on each call from the event most recently set by SySdk.
        return event.get();
    }

    public UtilFactory.ActivityUtil activity() {
        // Throws NullPointerException if called before SySdk.initApplication has set the global
        // factory.
        return SyGlobalUtils.utilFactory().activity();
    }

    public Application application() {
        // Null until initApplication runs.
        return application;
    }

    public UtilFactory.Perm perm() {
        return SyGlobalUtils.utilFactory().perm();
    }
}
