/*
 * Base for the Robolectric tests. Before each test, resetState signs Firebase out and resets
 * GameEnvironment's login state. The helpers start GameActivity, run queued main-looper work,
 * reach the game's cache web view, send links to its client the way a page would, and take the
 * network away and bring it back.
 */
package com.dorvavan.lordofthewars;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts GameActivity as the launcher does, with the app's static state reset. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected GameActivity game;
    private Network network;
    private NetworkInfo networkInfo;

    @Before
    public void resetState() {
        // from and GameUrl are static and outlive a test, so they are reset; with GameUrl empty,
        // lastUrl stays null until something loads.
        FirebaseAuth.getInstance().signOut();
        GameEnvironment.from = "login";
        GameEnvironment.GameUrl = "";
    }

    protected GameActivity startGame() {
        // setup runs create, start and resume; idle then runs the work those posted.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        idle();
        return game;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected WebView webView() {
        return game.mGameWebView.mCacheWebView;
    }

    protected String lastUrl() {
        return shadowOf(webView()).getLastLoadedUrl();
    }

    /** Sends a link to the game view's client, as the page does. */
    protected void clickLink(String url) {
        WebViewClient client = shadowOf(webView()).getWebViewClient();
        // Calling the client directly takes the same path as a tap in the page; idle runs what the
        // handling posted.
        client.shouldOverrideUrlLoading(webView(), url);
        idle();
    }

    protected void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so goOnline can put it back, so goOnline needs goOffline to
        // have run first.
        network = cm.getActiveNetwork();
        networkInfo = cm.getNetworkInfo(network);
        shadowOf(cm).clearAllNetworks();
    }

    protected void goOnline() {
        shadowOf((ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE)).addNetwork(network, networkInfo);
    }
}
