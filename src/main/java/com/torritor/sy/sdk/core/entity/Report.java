/*
 * Empty class passed unchanged from SySdk.reportedData to each plug-in's setEvent and
 * reportedData.
 */
package com.torritor.sy.sdk.core.entity;

public class Report {
}
