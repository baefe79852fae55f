package com.torritor.sy.sdk.core.plugin.cps;

import android.app.Activity;
import android.app.Application;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.factory.UtilFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A CPS plug-in: the SDK hands it the game's events, and it reports the conversions to its
 * channel.
 */
public abstract class AbstractCpsFactory {

    private Application application;
    private int reportType = CheckReport.ReportType.NONE;
    private CpsLoginSuccess loginInfo;
    private CpsRegisterSuccess registerInfo;
    private CpsPaySuccessInfo paySuccess;
    private Report report;
    private RoleMessage roleMessage;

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

    /**
     * Sets the event that is being reported, which getContent() builds its map from.
     */
    public void setEvent(int reportType, CpsLoginSuccess loginInfo, CpsRegisterSuccess registerInfo, CpsPaySuccessInfo paySuccess, Report report, RoleMessage roleMessage) {
        this.reportType = reportType;
        this.loginInfo = loginInfo;
        this.registerInfo = registerInfo;
        this.paySuccess = paySuccess;
        this.report = report;
        this.roleMessage = roleMessage;
    }

    /**
     * The report's content; a plug-in adds the fields that its channel wants.
     */
    public Map<String, String> getContent(int reportType, CpsLoginSuccess loginInfo, CpsRegisterSuccess registerInfo, CpsPaySuccessInfo paySuccess, Report report, RoleMessage roleMessage) {
        return new HashMap<>();
    }

    public Map<String, String> getContent() {
        return getContent(reportType, loginInfo, registerInfo, paySuccess, report, roleMessage);
    }

    public UtilFactory.ActivityUtil activity() {
        return SyGlobalUtils.utilFactory().activity();
    }

    public Application application() {
        return application;
    }

    public UtilFactory.Perm perm() {
        return SyGlobalUtils.utilFactory().perm();
    }
}
