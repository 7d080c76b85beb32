// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.messaging;

/** Stand-in for Firebase Messaging, a push service that is not rebuilt: it keeps the auto-init flag. */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private boolean autoInitEnabled;

    public static FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
