// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.auth;

/** Stand-in for a Firebase OAuth provider, named by its id such as "google.com". */
public class OAuthProvider {
    final String providerId;

    private OAuthProvider(String providerId) {
        this.providerId = providerId;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public static class Builder {
        private final String providerId;

        Builder(String providerId) {
            this.providerId = providerId;
        }

        public OAuthProvider build() {
            return new OAuthProvider(providerId);
        }
    }
}
