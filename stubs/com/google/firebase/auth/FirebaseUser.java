// Stand-in for the Firebase Authentication FirebaseUser: the signed-in account (uid and phone).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String phoneNumber;

    FirebaseUser(FirebaseAuth auth, String uid, String phoneNumber) {
        this.auth = auth;
        this.uid = uid;
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** Deletes the account: signs it out and forgets its uid, so the phone gets a new one next time. */
    public Task<Void> delete() {
        auth.deleted(this);
        return Tasks.forResult(null);
    }
}
