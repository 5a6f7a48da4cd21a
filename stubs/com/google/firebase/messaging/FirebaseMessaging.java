// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: a local device token, kept until
// deleteToken() (the next getToken() then makes a new one).
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.security.SecureRandom;

/**
 * Makes the token locally from random characters with no server registration. Neither getToken nor
 * deleteToken notifies a FirebaseMessagingService of the change.
 */
public class FirebaseMessaging {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static FirebaseMessaging instance;

    private String token;

    private FirebaseMessaging() {}

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public synchronized Task<String> getToken() {
        if (token == null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 22; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
            sb.append(":APA91b");
            for (int i = 0; i < 134; i++) sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
            token = sb.toString();
        }
        return Tasks.forResult(token);
    }

    public synchronized Task<Void> deleteToken() {
        token = null;
        return Tasks.forResult(null);
    }
}
