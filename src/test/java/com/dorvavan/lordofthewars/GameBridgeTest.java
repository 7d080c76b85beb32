package com.dorvavan.lordofthewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsResult;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GameBridgeTest extends GameTestBase {

    /** Starts the game past the login page that it asks for. */
    private void start() {
        startGame();
        // Takes the login page's intent off the queue, so nextActivity then returns only
        // activities started by the links under test.
        nextActivity();
    }

    private Intent nextActivity() {
        return shadowOf(game).getNextStartedActivity();
    }

    @After
    public void unpaid() {
        // The paid switch is static, so it is reset after every test to keep a paid result from
        // reaching the next one.
        BillingClient.setPaid(false);
    }

    @Test
    public void payLinkHandsTheOrderToBillingAndTellsThePlayer() {
        start();
        clickLink("delta://subject=Gems&billno=B1&amount=0.99&productid=gem100");
        // Not set paid yet, so the first order reports Not paid.
        assertEquals("Not paid: gem100", ShadowToast.getTextOfLatestToast());
        BillingClient.setPaid(true);
        clickLink("delta://subject=Gems&billno=B2&amount=0.99&productid=gem200");
        assertEquals("Paid: gem200", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statisticsLinkLogsAnEventWithTheFields() {
        start();
        clickLink("qytxtongji://sceneId=3&roleid=77&rolename=Ann");
        // The first FirebaseAnalytics log line; its keys are roleId and roleName, not the link's
        // roleid and rolename, so the names change on the way.
        String event = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(event, event.startsWith("event tongji"));
        assertTrue(event, event.contains("roleId=77") && event.contains("sceneId=3") && event.contains("roleName=Ann"));
    }

    @Test
    public void gameLinksReloadParseShareAndOpenPages() {
        start();
        clickLink("dndwar://type=reload");
        assertEquals(1, shadowOf(webView()).getReloadInvocations());
        clickLink("dndwar://type=gc");
        // gc and setItem start no activity.
        clickLink("dndwar://type=setItem&key=AA&value=12");
        assertNull(nextActivity());
        // A value that is not a number must not throw.
        clickLink("dndwar://type=setItem&key=AA&value=x");

        clickLink("dndwar://type=share");
        Intent chooser = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with this app's package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.dorvavan.lordofthewars"));

        clickLink("dndwar://type=ShowAppTwitter");
        assertEquals("https://twitter.com/ExampleGame", nextActivity().getDataString());
        clickLink("dndwar://type=ShowAppFaceBook");
        assertEquals("https://www.facebook.com/ExampleGamePage", nextActivity().getDataString());

        clickLink("dndwar://type=ShowAppInquiry&level=9&name=Ann&sid=5&servername=S5&roleid=77&partyId=p1");
        Intent mail = nextActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@game-maker.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("Ann"));
        // Fields in the mail body are on separate lines.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("roleid: 77\npartyId: p1"));
    }

    @Test
    public void ratingDialogMailsRatesOrCancels() {
        start();
        clickLink("dndwar://type=ShowAppGrade&level=9&name=Ann&sid=5&servername=S5&roleid=77&partyId=p1");
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        rating.findViewById(R.id.goEmail).performClick();
        assertEquals(Intent.ACTION_SENDTO, nextActivity().getAction());
        rating.findViewById(R.id.confromBtn).performClick();
        assertEquals("market://details?id=com.dorvavan.lordofthewars", nextActivity().getDataString());
        // Mail and store leave the rating dialog open; only Cancel closes it.
        assertTrue(rating.isShowing());
        rating.findViewById(R.id.cancelBtn).performClick();
        assertFalse(rating.isShowing());
        assertNull(nextActivity());
    }

    @Test
    public void offerWallOpensForTheUser() {
        start();
        clickLink("dndwar://type=ShowTapJoyOfferWall&username=u1&sid=5");
        // The offer wall's result is checked through the latest dialog's message, which names the
        // user from the link.
        assertEquals("Offers for u1", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void otherLinksLoadInTheViewSoundIsSwallowedAndOfflineTellsThePlayer() {
        start();
        clickLink("https://game.example/page%3Fa%3D1");
        // An encoded link loads unchanged, without decoding.
        assertEquals("https://game.example/page%3Fa%3D1", lastUrl());
        clickLink("sound://click.mp3");
        // A sound link loads nothing, so the last URL is unchanged.
        assertEquals("https://game.example/page%3Fa%3D1", lastUrl());
        goOffline();
        clickLink("https://game.example/other");
        // Offline, the link is not loaded and the no-network notice shows.
        assertEquals("https://game.example/page%3Fa%3D1", lastUrl());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void scriptsAlertsAndPauseReachTheView() {
        start();
        GameJSActionManager.getInstance().javaToJSFunction("refresh()");
        // Script calls reach the view as a javascript: URL.
        assertEquals("javascript:refresh()", shadowOf(webView()).getLastEvaluatedJavascript());

        game.onPause();
        // A pause before any page has finished loading does not reach the view.
        assertFalse(shadowOf(webView()).wasOnPauseCalled());
        shadowOf(webView()).getWebViewClient().onPageFinished(webView(), GameEnvironment.GAMEURL);
        // When a page finishes loading, a window.onerror handler is injected.
        assertTrue(shadowOf(webView()).getLastEvaluatedJavascript().contains("window.onerror=function"));
        game.onPause();
        game.onResume();
        assertTrue(shadowOf(webView()).wasOnPauseCalled());
        assertTrue(shadowOf(webView()).wasOnResumeCalled());

        JsResult result = new JsResult(r -> { });
        assertTrue(shadowOf(webView()).getWebChromeClient().onJsAlert(webView(), GameEnvironment.GAMEURL, "Lost", result));
        // The alert is taken as handled and confirmed at once.
        assertTrue(result.getResult());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Lost", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // OK on the alert's dialog reloads the view once.
        assertEquals(1, shadowOf(webView()).getReloadInvocations());
    }
}
