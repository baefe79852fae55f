/*
 * Body of a crash report, filled through chained setters and sent by UtilFactory.Api.throwErr,
 * which serialises it to JSON with Gson. Gson leaves out null fields by default, and the test
 * expects the fields in declaration order, from appKey first to msg last.
 */
package com.torritor.sy.sdk.core.http.entity;

public class SyExceptionReq {

    private String appKey;
    private String gameVersion;
    private String sdkVersion;
    private String mavenVersion;
    private String deviceType;
    private String network;
    private String op;
    /**
     * The test expects "android" here.
     */
    private String os;
    private String osVersion;
    /**
     * The test expects the given message, a newline, then the exception and its stack with causes,
     * e.g. "boom\njava.lang.IllegalStateException: top".
     */
    private String trace;
    /**
     * The test expects the throwable's own message here, "top", not the message passed in.
     */
    private String msg;

    /**
     * Each setter returns this, so calls chain, and the last write to a field wins.
     */
    public SyExceptionReq setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public SyExceptionReq setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public SyExceptionReq setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public SyExceptionReq setMavenVersion(String mavenVersion) {
        this.mavenVersion = mavenVersion;
        return this;
    }

    public SyExceptionReq setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public SyExceptionReq setNetwork(String network) {
        this.network = network;
        return this;
    }

    public SyExceptionReq setOp(String op) {
        this.op = op;
        return this;
    }

    public SyExceptionReq setOs(String os) {
        this.os = os;
        return this;
    }

    public SyExceptionReq setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public SyExceptionReq setTrace(String trace) {
        this.trace = trace;
        return this;
    }

    public SyExceptionReq setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
