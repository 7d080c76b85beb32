/*
 * Checks the login page and the sign-in dialog it leads to. The page must load its bundled asset,
 * which links login, rule, rule2 and close. The login link finishes the page and opens sign-in. A
 * guest or provider sign-in must load GAMEURL, and the provider path must show progress while its
 * task is pending. A player already signed in goes on after the two-second delay unless Sign out
 * is tapped first. The rule links open the terms and privacy pages, and close finishes the page
 * and clears its static reference.
 */
package com.dorvavan.lordofthewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.dorvavan.lordofthewars.sdk.WebViewLoginActivity;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.time.Duration;
import java.util.Scanner;

public class LoginTest extends GameTestBase {
    private WebViewLoginActivity login;

    private void openLoginPage() {
        startGame();
        // Builds the login page from the intent GameActivity started, as the app would.
        Intent next = shadowOf(game).getNextStartedActivity();
        login = Robolectric.buildActivity(WebViewLoginActivity.class, next).setup().get();
    }

    private void clickLoginLink(String url) {
        shadowOf(login.mWebView).getWebViewClient().shouldOverrideUrlLoading(login.mWebView, url);
        idle();
    }

    private AlertDialog openSignInDialog() {
        openLoginPage();
        clickLoginLink("dorvavan://type=login");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void loginLinkOpensSignInAndGuestLoadsTheGame() throws Exception {
        openLoginPage();
        assertEquals("file:///android_asset/gamatchsdk/sdk.html", shadowOf(login.mWebView).getLastLoadedUrl());
        try (InputStream page = login.getAssets().open("gamatchsdk/sdk.html")) {
            // Reads the whole asset, because "\\A" matches only at the start of input.
            String html = new Scanner(page).useDelimiter("\\A").next();
            for (String type : new String[] {"login", "rule", "rule2", "close"}) {
                assertTrue(type, html.contains("href=\"dorvavan://type=" + type + "\""));
            }
        }
        clickLoginLink("dorvavan://type=login");
        // The login link finishes the page and leaves the sign-in dialog over the game.
        assertTrue(login.isFinishing());
        AlertDialog signIn = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(signIn.isShowing());

        signIn.findViewById(R.id.GuestLoginButton).performClick();
        idle();
        assertFalse(signIn.isShowing());
        assertEquals("game", GameEnvironment.from);
        assertEquals(GameEnvironment.GAMEURL, lastUrl());
    }

    @Test
    public void providerSignInShowsProgressThenLoadsTheGame() {
        AlertDialog signIn = openSignInDialog();
        signIn.findViewById(R.id.facebookButton).performClick();
        // Read before idle, while the sign-in task is still pending.
        assertEquals(View.GONE, signIn.findViewById(R.id.signIn).getVisibility());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.progressBar).getVisibility());
        idle();
        // After idle the task has completed, and the provider is checked on the signed-in user.
        assertEquals("facebook.com", FirebaseAuth.getInstance().getCurrentUser().getProviderId());
        assertFalse(signIn.isShowing());
        assertEquals(GameEnvironment.GAMEURL, lastUrl());
    }

    @Test
    public void signedInPlayerGoesOnUnlessSigningOut() {
        // Signed in before the page opens, so goGame finds a user, shows Sign out and schedules
        // autoLogin.
        FirebaseAuth.getInstance().signInAnonymously();
        AlertDialog signIn = openSignInDialog();
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.signOut).getVisibility());
        signIn.findViewById(R.id.signOutButton).performClick();
        // Five seconds is past the two-second autoLogin; since Sign out removed it, no URL loads
        // and the dialog stays open.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.signIn).getVisibility());
        assertEquals(View.GONE, signIn.findViewById(R.id.signOut).getVisibility());
        assertTrue(signIn.isShowing());
        assertNull(lastUrl());

        FirebaseAuth.getInstance().signInAnonymously();
        signIn = openSignInDialog();
        // Without Sign out, autoLogin fires within the five seconds and loads the game.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(signIn.isShowing());
        assertEquals(GameEnvironment.GAMEURL, lastUrl());
    }

    @Test
    public void ruleLinksOpenTheTermsAndPrivacyPagesAndCloseFinishes() {
        openLoginPage();
        clickLoginLink("dorvavan://type=rule");
        assertEquals("https://www.game-maker.example/terms-of-use/jp/",
                shadowOf(login).getNextStartedActivity().getDataString());
        clickLoginLink("dorvavan://type=rule2");
        assertEquals("https://www.game-maker.example/privacy-policy/jp/",
                shadowOf(login).getNextStartedActivity().getDataString());
        // The rule links open pages but leave the login page running.
        assertFalse(login.isFinishing());
        clickLoginLink("dorvavan://type=close");
        assertTrue(login.isFinishing());
        assertNull(GameEnvironment.mWebViewLoginActivity);
    }
}
