// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.android.gms.auth.api.signin;

/** Stand-in for Play services' Google sign-in client; the project only declares a field of it. */
public class GoogleSignInClient {
}
