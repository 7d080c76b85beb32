// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.auth;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Stand-in for Firebase Authentication, a sign-in service that is not rebuilt: every sign-in
 * succeeds at once with a new user whose uid it makes, and that user stays signed in until
 * signOut.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        return signIn("anonymous");
    }

    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        // Ignores the activity: no sign-in screen opens, unlike Firebase.
        return signIn(provider.providerId);
    }

    public void signOut() {
        currentUser = null;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    private Task<AuthResult> signIn(String providerId) {
        currentUser = new FirebaseUser(UUID.randomUUID().toString(), providerId);
        return Task.forResult(new AuthResult(currentUser));
    }
}
