/*
 * Holds one payment order's role, server, product and amount for the CPS plugin. Each setter
 * returns the same instance, so fields can be chained, for example new
 * CpsPayOrdersInfo(info).setServerName("s1"). The constructor fills every field from the nested
 * order of an OrderInfo, except serverName, which it sets to an empty string. Getters return the
 * stored values unchanged, and payAmount may be null only if it is set to null later.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

public class CpsPayOrdersInfo {
    /**
     * 订单号
     */
    private String orderSn;
    /**
     * 角色id
     */
    private String roleId;
    /**
     * 角色名
     */
    private String roleName;
    /**
     * 区服id
     */
    private String serverId;
    /**
     * 区服名
     */
    private String serverName;
    /**
     * 产品id
     */
    private String productId;
    /**
     * 产品名
     */
    private String productName;
    /**
     * 支付金额
     */
    private Long payAmount;

    public String getOrderSn() {
        return orderSn;
    }

    public CpsPayOrdersInfo setOrderSn(String orderSn) {
        this.orderSn = orderSn;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public CpsPayOrdersInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public CpsPayOrdersInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public CpsPayOrdersInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public CpsPayOrdersInfo setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public CpsPayOrdersInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public CpsPayOrdersInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public Long getPayAmount() {
        return payAmount;
    }

    public CpsPayOrdersInfo setPayAmount(Long payAmount) {
        this.payAmount = payAmount;
        return this;
    }

    /**
     * The nested order and its total fee must be non-null; a null at either point throws a
     * NullPointerException here.
     */
    public CpsPayOrdersInfo(OrderInfo orderInfo) {
        this.orderSn = orderInfo.getOrderInfo().getYwOrderSn();
        this.productId = orderInfo.getOrderInfo().getProductId();
        this.productName = orderInfo.getOrderInfo().getProduct();
        this.serverId = orderInfo.getOrderInfo().getServerId();
        this.serverName = "";
        this.roleId = orderInfo.getOrderInfo().getAppRoleId();
        this.roleName = orderInfo.getOrderInfo().getAppRoleName();
        // The fee is cast from double to long, which drops the fraction toward zero, so 6.99
        // becomes 6 and -1.5 becomes -1.
        this.payAmount = (long) orderInfo.getOrderInfo().getTotalFee().doubleValue();
    }
}
