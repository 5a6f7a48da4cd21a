// Stand-in for Firebase Authentication: a local sign-in service that signs users in with the
// one-use custom tokens issued by the Functions stand-in (verifyOtp), and reports auth state.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.List;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;

    private FirebaseUser currentUser;
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseAuth() {}

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the account a token from CustomTokenIssuer was made for; the token is used up. */
    public Task<AuthResult> signInWithCustomToken(String token) {
        String[] account = CustomTokenIssuer.redeem(token);
        if (account == null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_CUSTOM_TOKEN",
                    "The custom token is invalid, expired or already used."));
        }
        final FirebaseUser user = new FirebaseUser(this, account[0], account[1]);
        synchronized (this) {
            currentUser = user;
            notifyListeners();
        }
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        synchronized (this) {
            if (currentUser == null) return;
            currentUser = null;
            notifyListeners();
        }
    }

    public synchronized void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public synchronized void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** Called by FirebaseUser.delete(): signs the user out if it is the current one. */
    synchronized void deleted(FirebaseUser user) {
        CustomTokenIssuer.forget(user.getUid());
        if (currentUser != null && currentUser.getUid().equals(user.getUid())) {
            currentUser = null;
            notifyListeners();
        }
    }

    private void notifyListeners() {
        for (AuthStateListener l : listeners) post(l);
    }

    private void post(AuthStateListener l) {
        main.post(() -> {
            synchronized (this) {
                if (!listeners.contains(l)) return;
            }
            l.onAuthStateChanged(this);
        });
    }
}
