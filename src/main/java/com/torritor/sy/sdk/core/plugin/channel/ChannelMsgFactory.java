package com.torritor.sy.sdk.core.plugin.channel;

import android.content.Context;
import android.util.Log;

/**
 * A plug-in that reads the app's channel in its own way.
 */
public abstract class ChannelMsgFactory {

    public static final String TAG = "sy-channel";

    public String channel(Context context) {
        String channel = getChannelSdkParam(context);
        Log.i(TAG, channelTag() + " channel: " + channel);
        return channel;
    }

    protected abstract String getChannelSdkParam(Context context);

    protected abstract String channelTag();
}
