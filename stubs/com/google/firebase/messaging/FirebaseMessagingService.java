// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's messaging service, a push service that is not rebuilt. A delivered
 * intent becomes a RemoteMessage: the extra NOTIFICATION_BODY is its notification's body, and
 * every other extra is a data entry.
 */
public abstract class FirebaseMessagingService extends Service {
    public static final String NOTIFICATION_BODY = "notification.body";

    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> data = new HashMap<>();
        RemoteMessage.Notification notification = null;
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                String value = String.valueOf(extras.get(key));
                if (key.equals(NOTIFICATION_BODY)) {
                    notification = new RemoteMessage.Notification(value);
                } else {
                    data.put(key, value);
                }
            }
        }
        // Calls onMessageReceived on the main thread, unlike Firebase, which calls it on a
        // background thread.
        onMessageReceived(new RemoteMessage(data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
