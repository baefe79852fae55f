/*
 * Annotation carrying a report type, NONE by default; ReportType holds the codes that SySdk passes
 * to setEvent.
 */
package com.torritor.sy.sdk.core.plugin.cps;

public @interface CheckReport {
    int value() default ReportType.NONE;

    interface ReportType {
        int NONE = 0;
        int ACTIVE = 1;
        int REGISTER = 2;
        int PAY_MONEY = 3;
    }
}
