package com.torritor.auto.service.channel;

/**
 * Marks a CPS plug-in with the channel numbers its reports go under; the SDK finds it through its
 * META-INF/services file.
 */
public @interface Cps {
    int checkReportChannel();

    int sdkLogChannelType();
}
