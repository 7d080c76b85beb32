// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.auth;

/** Stand-in for a Firebase user: a uid and the provider that signed it in. */
public class FirebaseUser {
    private final String uid;
    private final String providerId;

    FirebaseUser(String uid, String providerId) {
        this.uid = uid;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getProviderId() {
        return providerId;
    }
}
