/*
 * Annotation with a required int and an active flag that defaults to false.
 */
package com.torritor.sy.sdk.core.plugin.cps;

public @interface SdkLog {
    int value();

    boolean active() default false;
}
