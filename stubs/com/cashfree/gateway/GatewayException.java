// Stand-in for the Cashfree payment gateway: an error answer from the gateway.
package com.cashfree.gateway;

public class GatewayException extends Exception {
    public GatewayException(String message) {
        super(message);
    }
}
