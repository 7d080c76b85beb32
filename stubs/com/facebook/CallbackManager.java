// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.facebook;

/** Stand-in for the Facebook SDK's callback manager; the project only creates one. */
public interface CallbackManager {
    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
