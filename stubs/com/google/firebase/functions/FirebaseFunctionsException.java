// Stand-in for the Firebase Cloud Functions FirebaseFunctionsException (a failed call).
package com.google.firebase.functions;

/**
 * Its Code enum has only five values, unlike Firebase's seventeen.
 */
public class FirebaseFunctionsException extends Exception {
    public enum Code { INVALID_ARGUMENT, NOT_FOUND, INTERNAL, UNAVAILABLE, DEADLINE_EXCEEDED }

    private final Code code;
    private final Object details;

    public FirebaseFunctionsException(String message, Code code, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public Code getCode() {
        return code;
    }

    public Object getDetails() {
        return details;
    }
}
