// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.tapjoy;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the Tapjoy offer-wall SDK, an ad service that is not rebuilt: the offer wall is a
 * plain dialog that names the user it was opened for.
 */
public class Tapjoy {
    private static String userId = "";

    public static void setUserID(String id) {
        userId = id;
    }

    public static void showOfferwall(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Offer wall")
                .setMessage("Offers for " + userId)
                .setPositiveButton("Close", null)
                .show();
    }
}
