/*
 * Sends install, start, register and purchase events to the GDTAction SDK. init reads the action
 * set ID and secret key from meta-data and initializes GDTAction with them. It then sets isInit
 * and asks for write-storage permission, logging START_APP in the callback. onResume logs
 * START_APP again only once isInit is set, so resumes before init send nothing. registerSuccess
 * and paySuccess turn the base getContent() map into a JSONObject and log REGISTER or PURCHASE;
 * paySuccess also adds the price and product. The annotations link each method to the base class's
 * report checks and SDK log types.
 */
package com.torritor.sy.yw.sdk.channel.cps.gdt;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.torritor.auto.service.channel.Cps;
import com.torritor.sy.sdk.core.entity.Report;
import com.torritor.sy.sdk.core.entity.RoleMessage;
import com.torritor.sy.sdk.core.plugin.cps.AbstractCpsFactory;
import com.torritor.sy.sdk.core.plugin.cps.CheckReport;
import com.torritor.sy.sdk.core.plugin.cps.CpsLoginSuccess;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.plugin.cps.CpsRegisterSuccess;
import com.torritor.sy.sdk.core.plugin.cps.SdkLog;
import com.qq.gdt.action.GDTAction;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广点通
 */
@Cps(checkReportChannel = 1, sdkLogChannelType = 1)
public class CpsGdt extends AbstractCpsFactory {

    public static final String TAG = "sy-cps-gdt";

    /**
     * Set only in init and never cleared; it guards every later START_APP from onResume.
     */
    private boolean isInit;

    public static final String META_DATA_USER_ACTION_SET_ID = "GDTUserActionSetID";
    public static final String META_DATA_APP_SECRET_KEY = "GDTAppSecretKey";


    @Override
    public void initApplication(Application application) {
        super.initApplication(application);
    }

    @Override
    @CheckReport(CheckReport.ReportType.ACTIVE)
    public void init(Activity activity) {
        super.init(activity);
        // Both meta-data values are passed straight to GDTAction.init without a null or empty
        // check.
        String actionSetID = activity().getMetaData(META_DATA_USER_ACTION_SET_ID);
        String appSecretKey = activity().getMetaData(META_DATA_APP_SECRET_KEY);
        GDTAction.init(application(), actionSetID, appSecretKey);
        // 必须等到初始化后，onResume才可以上报启动
        isInit = true;
        // The callback ignores granted, so START_APP is logged whenever the callback runs, whether
        // or not the permission was given.
        perm().reqPerm(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, granted -> {
            GDTAction.logAction("START_APP");
        });
    }

    @SdkLog(1)
    @CheckReport
    @Override
    public void onResume(final Activity activity) {
        super.onResume(activity);
        try {
            if (isInit) {
                GDTAction.logAction("START_APP");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getContent(int reportType, CpsLoginSuccess loginInfo, CpsRegisterSuccess registerInfo, CpsPaySuccessInfo paySuccess, Report report, RoleMessage roleMessage) {
        Map<String, String> content = super.getContent(reportType, loginInfo, registerInfo, paySuccess, report, roleMessage);
        if (paySuccess != null) {
            // intValue drops any fraction, so a price of 6.5 is sent as "6".
            content.put("value", String.valueOf(paySuccess.getPrice().intValue()));
            content.put("name", paySuccess.getProduct());
        }
        return content;
    }

    @SdkLog(value = 2, active = true)
    @Override
    public void active(Activity activity) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("audience_type", 0);
            GDTAction.logAction("START_APP", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SdkLog(5)
    @CheckReport(CheckReport.ReportType.REGISTER)
    @Override
    public void registerSuccess(CpsRegisterSuccess registerInfo) {
        // Every value in the map is a String, so the JSONObject carries only string properties.
        Map<String, String> content = getContent();
        GDTAction.logAction("REGISTER", new JSONObject(content));
    }

    @SdkLog(4)
    @CheckReport(CheckReport.ReportType.PAY_MONEY)
    @Override
    public void paySuccess(CpsPaySuccessInfo paySucceedInfo) {
        Map<String, String> content = getContent();
        // These puts replace any value or name keys that getContent() already returned.
        content.put("value", String.valueOf(paySucceedInfo.getPrice().intValue()));
        content.put("name", paySucceedInfo.getProduct());
        GDTAction.logAction("PURCHASE", new JSONObject(content));
    }

    /**
     * Left empty, so a login sends no GDT event.
     */
    @Override
    public void loginSuccess(CpsLoginSuccess cpsLoginSuccess) {

    }

    @Override
    public void reportedData(Report report, RoleMessage roleMessageReport) {

    }

    @Override
    public String tag() {
        return TAG;
    }
}
