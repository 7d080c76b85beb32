/*
 * Checks the push path: the token request made at start-up, and the service that turns a delivered
 * message into a notification. Each message goes in as intent extras and runs through the service
 * the manifest registers. The test then reads what it posted back from the shadowed
 * NotificationManager.
 */
package com.dorvavan.lordofthewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.dorvavan.lordofthewars.sdk.FCMUtils;
import com.dorvavan.lordofthewars.sdk.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class PushTest extends GameTestBase {

    @Test
    public void startHandsANewTokenOnAfterTheCallReturns() {
        // Clearing the shared static token first means the length check can pass only if startGame
        // requested a new token.
        FCMUtils.pushToken = "";
        startGame();
        assertEquals(36, FCMUtils.pushToken.length());
        FCMUtils.pushToken = "";
        FCMUtils.iniFCM();
        // Still empty right after iniFCM returns, because Task hands its result to listeners
        // through a post to the main looper; the 36-character UUID token arrives only once idle()
        // runs that post.
        assertEquals("", FCMUtils.pushToken);
        idle();
        assertEquals(36, FCMUtils.pushToken.length());
    }

    /** Delivers the intent to the service that the manifest registers for push messages. */
    private Notification deliver(Intent message) {
        Context app = RuntimeEnvironment.getApplication();
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);
        // onStartCommand turns the extras into a RemoteMessage, with NOTIFICATION_BODY as the
        // notification body and every other extra as a data entry, and calls onMessageReceived
        // before this call returns.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void dataMessagePostsANotificationThatOpensTheGame() {
        Notification posted = deliver(new Intent().putExtra("message", "Castle upgraded"));
        assertEquals("Castle upgraded", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("com.dorvavan.lordofthewars", posted.getChannelId());
        assertEquals(R.drawable.ic_stat_name, posted.getSmallIcon().getResId());
        // The content intent must start GameActivity, so tapping the notification opens the game.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void notificationOnlyMessagePostsItsBody() {
        Notification posted = deliver(new Intent().putExtra(FirebaseMessagingService.NOTIFICATION_BODY, "Event starts"));
        assertEquals("Event starts", posted.extras.getString(Notification.EXTRA_TEXT));
        assertTrue(posted.extras.containsKey(Notification.EXTRA_TITLE));
    }
}
