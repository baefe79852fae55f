/*
 * Immutable payment result handed to plug-ins on paySuccess; price is boxed and may be null. In
 * the test a 6.99 price is logged by a plug-in as value "6".
 */
package com.torritor.sy.sdk.core.plugin.cps;

public class CpsPaySuccessInfo {

    private final Double price;
    private final String product;

    public CpsPaySuccessInfo(Double price, String product) {
        this.price = price;
        this.product = product;
    }

    public Double getPrice() {
        return price;
    }

    public String getProduct() {
        return product;
    }
}
