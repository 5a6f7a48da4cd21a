// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). The error a failed read, write or listener reports.
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public enum Code {
        OK,
        UNKNOWN,
        INVALID_ARGUMENT,
        NOT_FOUND,
        PERMISSION_DENIED,
        FAILED_PRECONDITION,
        ABORTED,
        UNAVAILABLE
    }

    private final Code code;

    public FirebaseFirestoreException(String message, Code code) {
        super(message);
        this.code = code;
    }

    public FirebaseFirestoreException(String message, Code code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
