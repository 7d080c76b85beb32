// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Adjust attribution SDK, which is not rebuilt: it only logs the push token. */
public class Adjust {
    public static void setPushToken(String token, Context context) {
        Log.i("Adjust", "push token " + token + " for " + context);
    }
}
