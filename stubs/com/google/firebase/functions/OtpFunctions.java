// Stand-in for the app's Cloud Functions sendOtp and verifyOtp: a phone sign-in service. sendOtp
// makes a 6-digit code and logs it (tag "SmsStandIn") as a text message would carry it;
// verifyOtp accepts only that code and answers a one-use custom token and whether the user is new.
package com.google.firebase.functions;

import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.CustomTokenIssuer;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Answers sendOtp and verifyOtp inside the app process, where Firebase would send an HTTPS request
 * to deployed functions. The code is delivered only through the log. Pending codes live in a
 * static map shared by both calls, so they last only as long as the process.
 */
final class OtpFunctions {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("\\+?[0-9]{8,15}");
    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    /** verificationId -> {phone, code}; private to this class. */
    private static final Map<String, String[]> pending = new HashMap<>();

    private OtpFunctions() {}

    static Task<HttpsCallableResult> call(String name, Object data) {
        try {
            if (!(data instanceof Map)) throw invalid("Request data must be an object");
            Map<?, ?> req = (Map<?, ?>) data;
            // sendOtp answers with an already completed Task, while verifyOtp's Task may complete
            // later, after its Firestore read.
            if ("sendOtp".equals(name)) return Tasks.forResult(new HttpsCallableResult(sendOtp(req)));
            if ("verifyOtp".equals(name)) return verifyOtp(req);
            throw new FirebaseFunctionsException("Function " + name + " not found", FirebaseFunctionsException.Code.NOT_FOUND, null);
        } catch (FirebaseFunctionsException e) {
            return Tasks.forException(e);
        }
    }

    private static Map<String, Object> sendOtp(Map<?, ?> req) throws FirebaseFunctionsException {
        String phone = string(req, "phone");
        if (phone == null || !PHONE.matcher(phone).matches()) throw invalid("Invalid phone number format");
        String code = String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        String verificationId = randomId(24);
        synchronized (pending) {
            pending.put(verificationId, new String[] {phone, code});
        }
        Log.i("SmsStandIn", "SMS to " + phone + ": Your verification code is " + code);
        Map<String, Object> res = new HashMap<>();
        res.put("success", true);
        res.put("verificationId", verificationId);
        res.put("message", "OTP sent");
        return res;
    }

    private static Task<HttpsCallableResult> verifyOtp(Map<?, ?> req) throws FirebaseFunctionsException {
        String phone = string(req, "phone");
        String code = string(req, "code");
        String verificationId = string(req, "verificationId");
        synchronized (pending) {
            String[] p = verificationId == null ? null : pending.get(verificationId);
            if (p == null || !p[0].equals(phone) || !p[1].equals(code)) throw invalid("Invalid OTP code");
            pending.remove(verificationId);
        }
        final String uid = CustomTokenIssuer.uidForPhone(phone);
        final String token = CustomTokenIssuer.issueToken(phone);
        Task<DocumentSnapshot> doc = FirebaseFirestore.getInstance().collection("users").document(uid).get();
        if (doc.isComplete()) return Tasks.forResult(answer(doc, token));
        return doc.continueWith(t -> answer(t, token));
    }

    private static HttpsCallableResult answer(Task<DocumentSnapshot> doc, String token) throws FirebaseFunctionsException {
        if (!doc.isSuccessful()) {
            throw new FirebaseFunctionsException("Could not read the user profile", FirebaseFunctionsException.Code.INTERNAL, null);
        }
        DocumentSnapshot snap = doc.getResult();
        Map<String, Object> res = new HashMap<>();
        res.put("token", token);
        res.put("isNewUser", snap == null || !snap.exists());
        return new HttpsCallableResult(res);
    }

    private static String string(Map<?, ?> req, String key) {
        Object v = req.get(key);
        return v instanceof String ? (String) v : null;
    }

    private static FirebaseFunctionsException invalid(String message) {
        return new FirebaseFunctionsException(message, FirebaseFunctionsException.Code.INVALID_ARGUMENT, null);
    }

    private static String randomId(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return sb.toString();
    }
}
