package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Plain stand-in for the GDT ad SDK, which is not rebuilt: it only logs each init and action with
 * its properties under the tag "GDTAction".
 */
public final class GDTAction {

    public static final String TAG = "GDTAction";

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        Log.i(TAG, "init " + userActionSetId + " " + appSecretKey);
    }

    public static void logAction(String actionType) {
        Log.i(TAG, actionType);
    }

    public static void logAction(String actionType, JSONObject properties) {
        Log.i(TAG, actionType + " " + properties);
    }
}
