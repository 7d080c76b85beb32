// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.messaging;

import java.util.Map;

/** Stand-in for a Firebase push message: its data entries and an optional notification. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
