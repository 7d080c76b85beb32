/*
 * Receives FCM messages and shows each one as a notification that opens GameActivity. When the
 * message has a data payload, its "message" entry becomes the body. Otherwise the notification
 * payload's body is used, but only if it is non-null. Token refreshes are logged and passed to
 * sendRegistrationToServer. On Android O and newer, a high-importance channel is created before
 * each post, under the same ID the builder uses.
 */
package com.dorvavan.lordofthewars.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dorvavan.lordofthewars.GameActivity;
import com.dorvavan.lordofthewars.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "sdklog";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Check if message contains a data payload.

        Log.i(TAG, "MyFirebaseMessagingService onMessageReceived  remoteMessage.getData().size() = " + remoteMessage.getData().size() );
        Log.i(TAG, "MyFirebaseMessagingService onMessageReceived  1 = " + (remoteMessage.getNotification() != null ? remoteMessage.getNotification().getBody() : null) );
        // Any data entry at all selects this branch. If "message" is absent, messageBody is null
        // and the notification is shown with no text.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData().get("message"));
            String messageBody = remoteMessage.getData().get("message");
            sendNotification(messageBody);
        }

        // Check if message contains a notification payload.
        else {
            String messageBody = remoteMessage.getNotification().getBody();

            if (messageBody != null) {
                sendNotification(messageBody);
            }
        }
    }

    /**
     * Called when the FCM registration token is generated or updated.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Does nothing; the token is not sent anywhere.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(String messageBody) {
        Intent intent = new Intent(this, GameActivity.class);
        // SINGLE_TOP reuses a GameActivity already at the top of the stack instead of stacking a
        // new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_ONE_SHOT means the pending intent can fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, "com.dorvavan.lordofthewars")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setLargeIcon(BitmapFactory.decodeResource( this.getResources(), R.mipmap.ic_launcher))
                        .setContentTitle("notication")
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            // This ID matches the one given to the builder, so the notification lands on this
            // channel. Creating a channel that already exists does not add a second one.
            String CHANNEL_ID = "com.dorvavan.lordofthewars";
            String CHANNEL_NAME = "notication";
            create(this, CHANNEL_ID, CHANNEL_NAME);
        }

        // Id 0 is fixed, so each new message replaces the notification shown before it.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Static and limited to API 26 and above. sendNotification calls it only behind its own
     * version check.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    public static void create(Context context, String CHANNEL_ID, String CHANNEL_NAME) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);

    }


}
