/*
 * Service that SySdk finds through ServiceLoader; returning true lets getChannel ask it for the
 * channel.
 */
package com.torritor.sy.sdk.core.listener;

public interface ChannelIntercept {
    boolean interceptChannelGet();
}
