/*
 * Callbacks that the sign-in and account-link dialogs call from their button click handlers, with
 * FirebaseAuth passed where the flow needs it.
 */
package com.dorvavan.lordofthewars.sdk;

import com.facebook.login.widget.LoginButton;
import com.google.firebase.auth.FirebaseAuth;

public interface OnDialogButtonClickListener {
    void onFacebookClick(LoginButton facebookSignIn,FirebaseAuth mAuth);
    void onGoogleSignInClicked(FirebaseAuth mAuth);
    void onSignOutButtonClicked();
    void onGuestButtonClicked(FirebaseAuth mAuth);
}
