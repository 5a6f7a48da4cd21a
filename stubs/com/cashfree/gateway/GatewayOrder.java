// Stand-in for the Cashfree payment gateway: one order as the gateway holds it.
package com.cashfree.gateway;

import java.util.Collections;
import java.util.Map;

public final class GatewayOrder {
    private final String orderId;
    private final String cfOrderId;
    private final String paymentSessionId;
    private final int amount;
    private final String currency;
    private final String customerId;
    private final String checkoutHtml;
    private final Map<String, String> tags;
    /** Package-private; the gateway opens every order ACTIVE and never changes it. */
    volatile String status = CashfreeGateway.STATUS_ACTIVE;

    GatewayOrder(String orderId, String cfOrderId, String paymentSessionId, int amount, String currency,
                 String customerId, String checkoutHtml, Map<String, String> tags) {
        this.orderId = orderId;
        this.cfOrderId = cfOrderId;
        this.paymentSessionId = paymentSessionId;
        this.amount = amount;
        this.currency = currency;
        this.customerId = customerId;
        this.checkoutHtml = checkoutHtml;
        this.tags = Collections.unmodifiableMap(tags);
    }

    public String getOrderId() { return orderId; }
    public String getCfOrderId() { return cfOrderId; }
    public String getPaymentSessionId() { return paymentSessionId; }
    public int getAmount() { return amount; }
    public String getCurrency() { return currency; }
    public String getCustomerId() { return customerId; }
    public String getCheckoutHtml() { return checkoutHtml; }
    public Map<String, String> getTags() { return tags; }
    /**
     * Always ACTIVE in this stub, since nothing here sets status; a real Cashfree order reports
     * PAID after a successful payment.
     */
    public String getStatus() { return status; }
    /**
     * So this is always false here.
     */
    public boolean isPaid() { return CashfreeGateway.STATUS_PAID.equals(status); }
}
