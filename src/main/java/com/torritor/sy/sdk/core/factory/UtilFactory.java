/*
 * Bundles the SDK's helpers around one Application: Retrofit clients for the log and SY servers,
 * app key and version lookups, a SharedPreferences and manifest meta-data reader, and a
 * runtime-permission broker. Http, Base and ActivityUtil are inner classes that read the outer
 * application, and Base.appKey goes through ActivityUtil.getMetaData. Base, ActivityUtil and Perm
 * are built with the factory. Http is built lazily, and its fields read BuildConfig.HOST_CONFIG
 * when it is constructed, so the hosts set before the first http() call are the ones used.
 */
package com.torritor.sy.sdk.core.factory;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.core.http.entity.ThirdSdkCheck;
import com.torritor.sy.sdk.yw.BuildConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UtilFactory {

    /**
     * Manifest meta-data key whose value Base.appKey() returns; the tests put it in the
     * application's meta-data.
     */
    public static final String META_DATA_APP_KEY = "SY_APP_KEY";
    /**
     * Name of the private SharedPreferences file that ActivityUtil reads and writes, and that the
     * tests dump.
     */
    public static final String SP_NAME = "sy_sdk";

    private final Application application;
    private final Base base = new Base();
    private final ActivityUtil activity = new ActivityUtil();
    private final Perm perm = new Perm();
    /**
     * Null until http() builds it; access goes through that synchronized method.
     */
    private Http http;

    public UtilFactory(Application application) {
        this.application = application;
    }

    // Built on first use, so HOST_CONFIG is read then.
    public synchronized Http http() {
        // Because the method is synchronized, two threads making the first call at once still
        // build only one Http.
        if (http == null) {
            http = new Http();
        }
        return http;
    }

    public Base base() {
        return base;
    }

    public ActivityUtil activity() {
        return activity;
    }

    public Perm perm() {
        return perm;
    }

    /**
     * Retrofit turns each method into a call relative to the base URL: throwErr POSTs the request
     * as JSON to h5sdk/log/exception, and thirdSdkCheck GETs
     * h5sdk/config/thirdSdkCheck?appKey=KEY, as the test sees for key-1.
     */
    public interface Api {
        @POST("h5sdk/log/exception")
        Call<ResponseBody> throwErr(@Body SyExceptionReq req);

        @GET("h5sdk/config/thirdSdkCheck")
        Call<SyResp<ThirdSdkCheck>> thirdSdkCheck(@Query("appKey") String appKey);
    }

    public class Http {
        /**
         * Both clients are built when Http is constructed, each from its own HOST_CONFIG entry:
         * log carries crash reports, and sy carries the config check.
         */
        private final Api log = api("LOG_SERVER");
        private final Api sy = api("SY_SERVER");

        private Api api(String host) {
            // Retrofit rejects a null host, an invalid URL or a base URL whose path does not end
            // in "/"; Gson converts request and response bodies.
            return new Retrofit.Builder().baseUrl(BuildConfig.HOST_CONFIG.get(host))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        }

        public Api log() {
            return log;
        }

        public Api sy() {
            return sy;
        }

        public String netWorkType() {
            NetworkInfo info = application.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
            // "none" when there is no active network, otherwise the platform's type name, such as
            // WIFI or MOBILE.
            return info == null ? "none" : info.getTypeName();
        }

        public String getOperator() {
            return application.getSystemService(TelephonyManager.class).getNetworkOperatorName();
        }
    }

    public class Base {
        public String appKey() {
            // Null when the key is missing from the meta-data or the package cannot be found.
            return activity.getMetaData(META_DATA_APP_KEY);
        }

        /**
         * The package's versionName, "1.2" in the tests; the checked exception is left to the
         * caller.
         */
        public String getAppVersionName() throws PackageManager.NameNotFoundException {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        }

        public String getSdkVersion() {
            return BuildConfig.SDK_VERSION;
        }
    }

    public class ActivityUtil {
        /**
         * Looked up on each call; the platform hands back the same instance for the same file
         * name.
         */
        public SharedPreferences sp() {
            return application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }

        public void putSp(String key, boolean value) {
            // apply() updates the in-memory values at once and writes to disk in the background,
            // so a read right after sees the new value.
            sp().edit().putBoolean(key, value).apply();
        }

        public void putSp(String key, int value) {
            sp().edit().putInt(key, value).apply();
        }

        /**
         * Reads the whole meta-data bundle on each call; a non-string value comes back through
         * toString(), so putInt(key, 1200) yields "1200".
         */
        public String getMetaData(String key) {
            try {
                Bundle metaData = application.getPackageManager().getApplicationInfo(
                        application.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // metaData is null when the manifest declares none; that case and a missing key
                // both give null.
                Object value = metaData == null ? null : metaData.get(key);
                return value == null ? null : value.toString();
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    /**
     * Static, so it holds no Application; it tracks the listeners of permission requests still
     * waiting for a result.
     */
    public static class Perm {
        /**
         * Request code to listener; an entry is removed when its result arrives, so each listener
         * is called at most once through this map.
         */
        private final Map<Integer, PermListener> pending = new HashMap<>();
        /**
         * Request codes count up by one from this start, one for each request made.
         */
        private int nextRequestCode = 0x5300;

        /**
         * If every permission is already granted, which includes an empty array, reports true at
         * once without a request; otherwise asks for the whole array under a fresh code.
         */
        public void reqPerm(Activity activity, String[] permissions, PermListener listener) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    pending.put(nextRequestCode, listener);
                    // The whole array is requested, not only the first missing permission; the
                    // post-increment gives this request the current code, and the next request
                    // gets the code after it, e.g. 0x5300, then 0x5301.
                    activity.requestPermissions(permissions, nextRequestCode++);
                    return;
                }
            }
            listener.onResult(true);
        }

        public void onRequestPermissionsResult(int requestCode, int[] grantResults) {
            // Unknown codes and codes already answered find no listener and are ignored.
            PermListener listener = pending.remove(requestCode);
            if (listener == null) return;
            // Starts true only when there is at least one result, so an empty array counts as
            // denied; then any entry that is not granted turns it false, so {0} gives true and
            // {-1} gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            listener.onResult(granted);
        }
    }

    /**
     * Receives one answer per reqPerm: true only when every permission asked for is granted.
     */
    public interface PermListener {
        void onResult(boolean granted);
    }
}
