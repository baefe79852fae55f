/*
 * Order reply that Gson fills from JSON: the outer key orderInfo holds the order, whose fields are
 * matched by name. Every field can only be read from outside, and each stays null when its key is
 * missing.
 */
package com.torritor.sy.sdk.core.web.pay.entity;

public class OrderInfo {

    private Order orderInfo;

    public Order getOrderInfo() {
        return orderInfo;
    }

    public static class Order {
        /**
         * The test shows this field copied by CpsPayOrdersInfo as orderSn.
         */
        private String ywOrderSn;
        private String productId;
        private String product;
        private String serverId;
        private String appRoleId;
        private String appRoleName;
        /**
         * Boxed, so a missing fee stays null; the test expects CpsPayOrdersInfo to turn it into a
         * whole payAmount, 6.
         */
        private Double totalFee;

        public String getYwOrderSn() {
            return ywOrderSn;
        }

        public String getProductId() {
            return productId;
        }

        public String getProduct() {
            return product;
        }

        public String getServerId() {
            return serverId;
        }

        public String getAppRoleId() {
            return appRoleId;
        }

        public String getAppRoleName() {
            return appRoleName;
        }

        public Double getTotalFee() {
            return totalFee;
        }
    }
}
