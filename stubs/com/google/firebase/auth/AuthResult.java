// Stand-in for the Firebase Authentication AuthResult returned by a sign-in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
