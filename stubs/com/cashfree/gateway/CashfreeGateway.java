// Stand-in for the Cashfree payment gateway (its orders API and hosted checkout page), a billing
// service that cannot be reached here. createOrder opens an order with an order id, a payment
// session id and a small HTML checkout page naming the amount; fetchOrder reports the order's
// status. Nothing here can take a payment, so every order stays ACTIVE (unpaid): no key, setting
// or call of this class marks an order PAID.
package com.cashfree.gateway;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CashfreeGateway {
    /** Order has no successful payment. */
    public static final String STATUS_ACTIVE = "ACTIVE";
    /** Order was paid. This class never sets it. */
    public static final String STATUS_PAID = "PAID";

    private static final CashfreeGateway INSTANCE = new CashfreeGateway();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String HEX = "0123456789abcdef";

    /** Orders by order id. Package-private: only this package reaches the orders themselves. */
    final Map<String, GatewayOrder> orders = new ConcurrentHashMap<>();

    private CashfreeGateway() {
    }

    public static CashfreeGateway getInstance() {
        return INSTANCE;
    }

    /**
     * Opens an order. returnUrl may hold "{order_id}", which is replaced by the new order's id;
     * the checkout page links back to it. tags are kept with the order and given back by
     * fetchOrder.
     */
    public GatewayOrder createOrder(int amount, String currency, String customerId,
                                    String customerName, String customerPhone, String customerEmail,
                                    String returnUrl, Map<String, String> tags) throws GatewayException {
        if (amount < 1) throw new GatewayException("order_amount must be at least 1");
        if (customerId == null || customerId.isEmpty()) throw new GatewayException("customer_id is required");
        if (customerPhone == null || customerPhone.isEmpty()) throw new GatewayException("customer_phone is required");
        String orderId = "order_" + System.currentTimeMillis() + "_" + randomHex(6);
        String cfOrderId = String.valueOf(1_000_000_000L + (RANDOM.nextLong() & 0x7fffffffL));
        String sessionId = "session_" + randomHex(32);
        String cur = currency == null || currency.isEmpty() ? "INR" : currency;
        String back = returnUrl == null ? null : returnUrl.replace("{order_id}", orderId);
        GatewayOrder order = new GatewayOrder(orderId, cfOrderId, sessionId, amount, cur, customerId,
                checkoutPage(orderId, amount, cur, back),
                tags == null ? Collections.<String, String>emptyMap() : new HashMap<>(tags));
        orders.put(orderId, order);
        return order;
    }

    /** The order as the gateway holds it; an unknown id is an error. */
    public GatewayOrder fetchOrder(String orderId) throws GatewayException {
        GatewayOrder order = orderId == null ? null : orders.get(orderId);
        if (order == null) throw new GatewayException("order not found: " + orderId);
        return order;
    }

    private static String checkoutPage(String orderId, int amount, String currency, String returnUrl) {
        String symbol = "INR".equals(currency) ? "&#8377;" : currency + " ";
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
            .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
            .append("<title>Checkout</title></head><body style=\"font-family:sans-serif;text-align:center\">")
            .append("<h2>Pay ").append(symbol).append(amount).append("</h2>")
            .append("<p>Order ").append(orderId).append("</p>")
            .append("<p>No payment method is available on this checkout.</p>");
        if (returnUrl != null) {
            html.append("<p><a id=\"return\" href=\"").append(escape(returnUrl))
                .append("\">Return to merchant</a></p>");
        }
        return html.append("</body></html>").toString();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String randomHex(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(HEX.charAt(RANDOM.nextInt(16)));
        return sb.toString();
    }
}
