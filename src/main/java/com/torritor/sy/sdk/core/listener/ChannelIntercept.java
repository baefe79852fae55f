package com.torritor.sy.sdk.core.listener;

/**
 * A plug-in that gives the app's channel in place of the SDK's own.
 */
public interface ChannelIntercept {
    boolean interceptChannelGet();
}
