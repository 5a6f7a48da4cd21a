// Stand-in for the server side of Firebase custom-token sign-in: keeps one stable uid per phone
// number and issues one-use custom tokens for it (used by the Functions stand-in's verifyOtp).
package com.google.firebase.auth;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class CustomTokenIssuer {
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> uidByPhone = new HashMap<>();
    private static final Map<String, String> phoneByToken = new HashMap<>();

    private CustomTokenIssuer() {}

    /** The uid of the account for this phone, made (28 random characters) the first time. */
    public static synchronized String uidForPhone(String phone) {
        String uid = uidByPhone.get(phone);
        if (uid == null) {
            uid = random(28);
            uidByPhone.put(phone, uid);
        }
        return uid;
    }

    /** A new one-use custom token that signs in the account for this phone. */
    public static synchronized String issueToken(String phone) {
        uidForPhone(phone);
        String token = random(64);
        phoneByToken.put(token, phone);
        return token;
    }

    /** {uid, phone} for a valid token (which is used up), or null. */
    static synchronized String[] redeem(String token) {
        String phone = token == null ? null : phoneByToken.remove(token);
        if (phone == null) return null;
        return new String[] {uidForPhone(phone), phone};
    }

    /** Forgets the account with this uid and any unused tokens for it. */
    static synchronized void forget(String uid) {
        for (Map.Entry<String, String> e : new HashMap<>(uidByPhone).entrySet()) {
            if (e.getValue().equals(uid)) {
                uidByPhone.remove(e.getKey());
                phoneByToken.values().removeIf(e.getKey()::equals);
            }
        }
    }

    private static String random(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
        return sb.toString();
    }
}
