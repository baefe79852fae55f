/*
 * Handles the server's third-party SDK check response by saving two values to shared preferences:
 * a status flag and a screen-bangs setting stored as 0 or 1. Responses with no content or a
 * non-Android os write nothing, leaving the values stored earlier.
 */
package com.torritor.sy.sdk.core.plugin;

import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.ThirdSdkCheck;

class AppMarketConfigCallback extends EntityCallback<SyResp<ThirdSdkCheck>> {

    final AppMarket.Config config;

    AppMarketConfigCallback(AppMarket.Config config) {
        this.config = config;
    }

    @Override
    public void onResponse(SyResp<ThirdSdkCheck> content) throws Exception {
        ThirdSdkCheck appMarket = content.getContent();
        if (appMarket == null) return;
        if (!"android".equalsIgnoreCase(appMarket.getOs())) {
            return;
        }
        boolean status;
        // The day status replaces the general status when the response asks for it; either way,
        // only the value 0 counts as true.
        if (appMarket.getUseYSdkDayStatus()) {
            status = appMarket.getySdkDayStatus() == 0;
        } else {
            status = appMarket.getySdkStatus() == 0;
        }
        Integer screenBangs = appMarket.getScreenBangs();
        config.utilFactory.activity().putSp("third_sdk_status", status);
        // Only an exact 1 is stored as 1; null, 0, 2 or any other value is stored as 0.
        config.utilFactory.activity().putSp("screen_bangs", screenBangs != null && screenBangs == 1 ? 1 : 0);
    }
}
