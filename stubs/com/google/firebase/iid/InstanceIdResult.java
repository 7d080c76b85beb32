// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.iid;

/** Stand-in for Firebase's instance-id result: the push token. */
public class InstanceIdResult {
    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
