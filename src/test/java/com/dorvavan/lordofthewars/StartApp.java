package com.dorvavan.lordofthewars;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app as its host would, from the manifest's launcher intent, and prints what came up.
 * Run it with the README's start command; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // The manifest's launcher intent; null if the package declares no launcher activity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorvavan.lordofthewars");
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, launch).setup();
        // Runs work posted during setup, such as completion listeners, before the state is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        GameActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.mGameWebView.mCacheWebView);
        // Null when the activity started nothing, printed as "none".
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started: " + activity.getClass().getName());
        System.out.println("Web view URL: " + web.getLastLoadedUrl());
        System.out.println("Next activity: " + (next == null ? "none" : next.getComponent().getClassName()));
    }
}
