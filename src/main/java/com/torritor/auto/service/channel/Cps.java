/*
 * Annotation with two required int elements; with the default retention, reflection cannot read it
 * at runtime.
 */
package com.torritor.auto.service.channel;

public @interface Cps {
    int checkReportChannel();

    int sdkLogChannelType();
}
