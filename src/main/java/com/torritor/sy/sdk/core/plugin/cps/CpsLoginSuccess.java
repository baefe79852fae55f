/*
 * Empty event object that SySdk passes to each plug-in's setEvent and loginSuccess.
 */
package com.torritor.sy.sdk.core.plugin.cps;

public class CpsLoginSuccess {
}
