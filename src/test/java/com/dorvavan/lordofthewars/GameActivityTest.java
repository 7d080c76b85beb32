/*
 * Checks GameActivity startup, the no-network notice and web debugging. On start, the activity
 * must register itself as instance, use the shared SDKPlatform2, show the cache web view with
 * JavaScript and cache-first loading, and ask for login by starting WebViewLoginActivity. Offline,
 * a load must not reach the view, and the notice's Retry must load GameUrl once online again. A
 * shadow records the remote-debugging switch, which must be on only in a debuggable build.
 */
package com.dorvavan.lordofthewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorvavan.lordofthewars.sdk.SDKPlatform2;
import com.dorvavan.lordofthewars.sdk.WebViewLoginActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

public class GameActivityTest extends GameTestBase {

    @Test
    public void startShowsTheCachingGameViewAndAsksForLogin() {
        startGame();
        assertSame(game, GameActivity.instance);
        assertSame(SDKPlatform2.getInstance(), game.platform);
        ViewGroup content = game.findViewById(android.R.id.content);
        assertSame(webView(), content.getChildAt(0));
        assertTrue(webView().getSettings().getJavaScriptEnabled());
        // Cached content is used when present, and the network only when it is not.
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView().getSettings().getCacheMode());
        assertNotNull(shadowOf(webView()).getWebViewClient());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loadWithoutNetworkTellsThePlayerAndRetriesTheGameUrl() {
        startGame();
        GameEnvironment.GameUrl = "https://game.example/play";
        goOffline();
        game.mGameWebView.loadUrl(GameEnvironment.GameUrl);
        idle();
        assertEquals(null, lastUrl());
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notice.isShowing());
        assertEquals(game.getString(R.string.no_network), shadowOf(notice).getMessage().toString());

        goOnline();
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Retry loads the URL set before going offline.
        assertEquals("https://game.example/play", lastUrl());
    }

    /** Records what the app asks of the WebView's remote debugging, which Robolectric ignores. */
    @Implements(WebView.class)
    public static class DebuggingShadow extends ShadowWebView {
        /**
         * A Boolean, so null means the switch was never set; it is static, so the latest call
         * wins.
         */
        static Boolean debugging;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugging = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggingShadow.class)
    public void webContentsDebuggingIsOnOnlyInADebuggableBuild() {
        startGame();
        assertEquals(false, DebuggingShadow.debugging);
        // The flag is changed on the live ApplicationInfo, and a new GameWebView is needed because
        // the first one read it at startup.
        game.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        new GameWebView(game).initWebSetting();
        assertEquals(true, DebuggingShadow.debugging);
    }
}
