/*
 * Template for channel lookup: subclasses supply the raw channel and a tag, and channel() logs
 * both at info level under sy-channel before returning the value, null included.
 */
package com.torritor.sy.sdk.core.plugin.channel;

import android.content.Context;
import android.util.Log;

public abstract class ChannelMsgFactory {

    public String channel(Context context) {
        String channel = getChannelSdkParam(context);
        Log.i("sy-channel", channelTag() + " channel: " + channel);
        return channel;
    }

    protected abstract String getChannelSdkParam(Context context);

    protected abstract String channelTag();
}
