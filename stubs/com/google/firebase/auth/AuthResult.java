// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.auth;

/** Stand-in for a Firebase sign-in result: the user who signed in. */
public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
