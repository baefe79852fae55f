/*
 * Installs a process-wide crash handler and sends error reports to the server. On an uncaught
 * exception the handler logs it, reports it, shows a toast on a thread with its own looper, and a
 * second thread then waits, passes the exception to whichever handler was installed before and
 * exits the app. Reports are built from the throwable's trace plus an optional message and device,
 * network and version fields, then sent asynchronously. The caller's listener is told when that
 * request ends, whether it succeeded or failed.
 */
package com.torritor.sy.sdk.core.fun.error.exce;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.exception.SySystemUncaughtException;
import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.entity.SyExceptionReq;
import com.torritor.sy.sdk.core.listener.RequestFinishListener;
import com.torritor.sy.sdk.yw.BuildConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class SyErrorImpl implements SyErrorEvent {

    public static final String TAG = "sy-err";
    private final UtilFactory utilFactory;

    public SyErrorImpl(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
    }

    public void syErrorInitApplication(Application application) {
        // The previous default handler is read before it is replaced so the new handler can still
        // chain to it; calling this method twice would chain to the first handler installed here.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            Log.e(TAG, "system Uncaught Exception", e);
            // The crash is reported first, while the thread that threw is still inside the
            // handler, before the toast and exit threads start.
            throwErr(SySystemUncaughtException.make(t, e, application));
            // Toasts need a running looper; a crashed main thread has none, so the toast gets a
            // looper thread of its own.
            new Thread(() -> {
                Looper.prepare();
                Toast.makeText(application, "很抱歉,程序出现异常,即将退出.", Toast.LENGTH_LONG).show();
                Looper.loop();
            }).start();
            //延时后交给原有处理器并退出应用
            new Thread(() -> {
                try {
                    // A fixed 3000 ms wait gives the enqueued report and the toast time to run
                    // before the process is handed off and exited; an interrupt only shortens the
                    // wait.
                    Thread.sleep(3000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
                // With no earlier handler, the app is still exited without any chained handling.
                if (defaultUncaughtExceptionHandler != null) {
                    defaultUncaughtExceptionHandler.uncaughtException(t, e);
                }
                SyGlobalUtils.syUtil().exitApp(application);
            }).start();
        });
    }

    @Override
    public void throwErr(String msg, Throwable t, RequestFinishListener listener) {
        try {
            String stackTrace;
            StringWriter stringWriter = new StringWriter();
            PrintWriter writer = new PrintWriter(stringWriter);
            // The top trace is printed first, then the loop appends each cause's trace in turn,
            // nearest cause first.
            t.printStackTrace(writer);
            Throwable cause = t.getCause();
            while (cause != null) {
                cause.printStackTrace(writer);
                cause = cause.getCause();
            }
            writer.close();
            // A non-empty message becomes the first line, for example msg "pay" gives "pay\n"
            // followed by the traces; a null or empty msg leaves only the traces.
            if (!TextUtils.isEmpty(msg)) {
                stackTrace = msg + "\n" + stringWriter.toString();
            } else {
                stackTrace = stringWriter.toString();
            }
            // The request is enqueued, not executed, so this method returns before the server
            // answers.
            utilFactory.http().log().throwErr(
                    new SyExceptionReq()
                            .setAppKey(utilFactory.base().appKey())
                            .setGameVersion(utilFactory.base().getAppVersionName())
                            .setSdkVersion(utilFactory.base().getSdkVersion())
                            .setMavenVersion(BuildConfig.MAVEN_AAR_VERSION)
                            .setDeviceType(Build.MODEL)
                            .setNetwork(utilFactory.http().netWorkType())
                            .setOp(utilFactory.http().getOperator())
                            .setOs("android")
                            .setOsVersion(Build.VERSION.RELEASE)
                            .setTrace(stackTrace)
                            .setMsg(t.getMessage())
            ).enqueue(new EntityCallback<ResponseBody>() {
                @Override
                public void onResponse(ResponseBody content) throws Exception {
                    // Both success and failure call finish, so a waiting caller is resumed either
                    // way.
                    listener.finish();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                    listener.finish();
                }
            });
        } catch (Throwable tt) {
            tt.printStackTrace();
        }
    }

}
