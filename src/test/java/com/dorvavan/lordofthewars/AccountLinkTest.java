/*
 * Checks the account-link dialog that the game's ShowAppAccountBlind link opens. Linking a
 * provider must label its button "Linked", set its GameEnvironment status and id, and save the id
 * to a file; the other provider's button must stay as it was. Reopening after the globals are
 * cleared must restore both from the files. The second test checks that Go back reloads the game
 * only after a link made once the player is in the game.
 */
package com.dorvavan.lordofthewars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.widget.Button;

import com.dorvavan.lordofthewars.sdk.SDKPlatform2;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class AccountLinkTest extends GameTestBase {

    private AlertDialog openLinkDialog() {
        clickLink("dndwar://type=ShowAppAccountBlind");
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String saved(String name) throws Exception {
        // Reads a bind file from the app's external files directory, where these tests expect the
        // ids to be saved.
        return new String(Files.readAllBytes(new File(game.getExternalFilesDir(null), name).toPath()));
    }

    private static String label(AlertDialog dialog, int id) {
        return ((Button) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void linkingEachProviderSavesItsIdAndReopeningReadsItBack() throws Exception {
        startGame();
        AlertDialog link = openLinkDialog();
        link.findViewById(R.id.facebookButton).performClick();
        idle();
        assertEquals("Linked", label(link, R.id.facebookButton));
        assertEquals(1, GameEnvironment.facebookIdbindStatusNum);
        assertEquals(saved(GameEnvironment.FaceBookIdBindProviderID), GameEnvironment.facebookBindProviderID);
        assertEquals(36, GameEnvironment.facebookBindProviderID.length());
        // The Google button still offers linking, so only the clicked provider changed.
        assertEquals(game.getString(R.string.link_google), label(link, R.id.googleSignIn));

        link.findViewById(R.id.googleSignIn).performClick();
        idle();
        assertEquals("Linked", label(link, R.id.googleSignIn));
        assertEquals(1, GameEnvironment.googleIdbindStatusNum);
        assertEquals(saved(GameEnvironment.GoogleIdBindProviderID), GameEnvironment.googleBindProviderID);

        link.findViewById(R.id.goBackButton).performClick();
        assertFalse(link.isShowing());
        // from is still "login" from resetState here, and going back loads nothing.
        assertNull(lastUrl());
        // Clearing the globals means the reopened dialog can only get its state from the saved
        // files.
        GameEnvironment.facebookIdbindStatusNum = 0;
        GameEnvironment.googleBindProviderID = "";

        AlertDialog reopened = openLinkDialog();
        assertEquals("Linked", label(reopened, R.id.facebookButton));
        assertEquals("Linked", label(reopened, R.id.googleSignIn));
        assertEquals(1, GameEnvironment.facebookIdbindStatusNum);
        assertEquals(saved(GameEnvironment.GoogleIdBindProviderID), GameEnvironment.googleBindProviderID);
    }

    @Test
    public void goBackResetsTheGameOnlyAfterALinkFromTheGame() {
        startGame();
        SDKPlatform2.getInstance().goGame();
        // Guest sign-in runs loginSuccess, which sets from to "game".
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.GuestLoginButton).performClick();
        idle();
        assertEquals("game", GameEnvironment.from);
        // Moves to another page so that a reset to GAMEURL can be told apart.
        clickLink("https://game.example/shop");

        AlertDialog link = openLinkDialog();
        link.findViewById(R.id.goBackButton).performClick();
        assertFalse(link.isShowing());
        // With no link made, Go back leaves the current page alone.
        assertEquals("https://game.example/shop", lastUrl());

        link = openLinkDialog();
        link.findViewById(R.id.facebookButton).performClick();
        idle();
        link.findViewById(R.id.goBackButton).performClick();
        assertFalse(link.isShowing());
        // After a Facebook link, Go back reloads the game.
        assertEquals(GameEnvironment.GAMEURL, lastUrl());
    }
}
