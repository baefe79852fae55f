/*
 * Content of the third-SDK check reply, which Gson fills from JSON keys matching the field names.
 * screenBangs is boxed, so a missing key leaves it null, while the primitive fields default to
 * false or 0.
 */
package com.torritor.sy.sdk.core.http.entity;

public class ThirdSdkCheck {

    private String os;
    private boolean useYSdkDayStatus;
    private int ySdkDayStatus;
    private int ySdkStatus;
    private Integer screenBangs;

    public String getOs() {
        return os;
    }

    public boolean getUseYSdkDayStatus() {
        return useYSdkDayStatus;
    }

    public int getySdkDayStatus() {
        return ySdkDayStatus;
    }

    public int getySdkStatus() {
        return ySdkStatus;
    }

    public Integer getScreenBangs() {
        return screenBangs;
    }
}
