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
