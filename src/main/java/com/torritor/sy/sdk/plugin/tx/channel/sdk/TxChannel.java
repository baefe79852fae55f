/*
 * Works out the app's install channel string from its own APK file. getChannelSdkParam asks the
 * Context for the APK source path, opens it as a File and reads the channel from the v2 signature
 * block, falling back to v1 when that gives null. The result goes back through the
 * ChannelMsgFactory base under the tag "tx", and interceptChannelGet answers true on every call.
 */
package com.torritor.sy.sdk.plugin.tx.channel.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.torritor.auto.service.SingleInstance;
import com.torritor.sy.sdk.core.listener.ChannelIntercept;
import com.torritor.sy.sdk.core.plugin.channel.ChannelMsgFactory;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

/**
 * 通过v2签名读取渠道号（读不到时回退到v1）的渠道类
 */
@SingleInstance(
        implPackageName = "com.torritor.sy.sdk.core.listener",
        implSimpleName = "ChannelIntercept",
        name = "ChannelMessage",
        packageName = "com.torritor.sy.channel"
)
public class TxChannel extends ChannelMsgFactory implements ChannelIntercept {

    /**
     * 获取渠道号（v1ANDv2）
     * @param apkPath    apk的path
     */
    public static String getChannel(String apkPath) {
        // A null path makes the File constructor throw NullPointerException, so the null that
        // getApkPath can return is not handled here.
        return getChannel(new File(apkPath));
    }

    /**
     * 获取渠道号（v1AndV2）
     * @param apkFile   apk文件
     */
    public static String getChannel(File apkFile) {
        String channelV2 = ChannelReader.getChannelByV2(apkFile);
        // v1 is read only when v2 gives null, so an empty string from v2 is returned as it is.
        return channelV2 == null ? ChannelReader.getChannelByV1(apkFile) : channelV2;
    }

    /**
     * Returns null when there is no ApplicationInfo or the lookup throws; the error is printed,
     * not rethrown.
     */
    private static String getApkPath(Context context) {
        String apkPath = null;
        try {
            ApplicationInfo appinfo = context.getApplicationInfo();
            if (appinfo != null) {
                apkPath = appinfo.sourceDir;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return apkPath;
    }

    @Override
    protected String getChannelSdkParam(Context context) {
        return getChannel(getApkPath(context));
    }

    @Override
    protected String channelTag() {
        return "tx";
    }

    @Override
    public boolean interceptChannelGet() {
        return true;
    }
}
