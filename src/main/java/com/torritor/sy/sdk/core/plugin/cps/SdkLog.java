package com.torritor.sy.sdk.core.plugin.cps;

/**
 * The SDK log type of a CPS event; active marks the activation.
 */
public @interface SdkLog {
    int value();

    boolean active() default false;
}
