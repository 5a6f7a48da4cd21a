// Stand-in for the Firebase Cloud Functions HttpsCallableReference: calls a function by name.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return OtpFunctions.call(name, data);
    }
}
