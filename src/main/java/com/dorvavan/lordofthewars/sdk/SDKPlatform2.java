/*
 * Runs sign-in, account linking and the game's platform calls for GameActivity. login opens
 * WebViewLoginActivity, and goGame opens the sign-in dialog. When Firebase already has a user,
 * goGame shows Sign out and schedules autoLogin for two seconds later. Provider and guest sign-ins
 * end in loginSuccess, which loads GAMEURL into the game view, or in loginFail, which gives the
 * dialog back its login buttons. While the link dialog from showBlind is open, a provider click
 * saves the new uid as a bind id instead. pay, tongji, share and callTapjoyOffers parse the game's
 * argument and pass it on to billing, analytics, a share chooser or Tapjoy.
 */
package com.dorvavan.lordofthewars.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.dorvavan.lordofthewars.GameActivity;
import com.dorvavan.lordofthewars.GameEnvironment;
import com.dorvavan.lordofthewars.Platform;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.OAuthProvider;
import com.tapjoy.Tapjoy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The platform behind GameActivity: login page, sign-in and account-link dialogs, pay,
 * statistics, share and offer wall.
 */
public class SDKPlatform2 implements Platform, OnDialogButtonClickListener {
    private static final String TAG = "sdklog";
    private static final String GOOGLE = "google.com";
    private static final String FACEBOOK = "facebook.com";

    /**
     * Created on the first getInstance and kept afterwards, so it outlives activities; init
     * repoints activity on each GameActivity create.
     */
    private static SDKPlatform2 instance;

    Activity activity;
    /**
     * Replaced on every goGame; loginSuccess, loginFail and signIn use it, so goGame must have run
     * before any of them.
     */
    DialogUtil dialogUtil;
    /**
     * Set by showBlind; whether its dialog is showing decides between linking and signing in.
     */
    BlingAccountUtils blingAccountUtils;
    /**
     * The main looper makes autoLogin run on the UI thread, where it touches dialogs and the web
     * view.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Takes a player who is already signed in on to the game unless Sign out is tapped first. */
    private final Runnable autoLogin = new Runnable() {
        @Override
        public void run() {
            loginSuccess();
        }
    };

    public static SDKPlatform2 getInstance() {
        if (instance == null) {
            instance = new SDKPlatform2();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        this.activity = activity;
        // Stored globally for tongji, which therefore needs init to have run first.
        GameEnvironment.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    public void login() {
        activity.startActivity(new Intent(activity, WebViewLoginActivity.class));
    }

    /**
     * Opens the sign-in dialog on the game.
     */
    public void goGame() {
        dialogUtil = new DialogUtil(activity);
        dialogUtil.openAlertDialog(this);
        // Any Firebase user counts, anonymous guests included.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            dialogUtil.showSignOut();
            // If Sign out is tapped within 2000 ms, onSignOutButtonClicked removes this callback;
            // otherwise loginSuccess runs without any tap.
            handler.postDelayed(autoLogin, 2000);
        }
    }

    public void resetGame() {
        // Reloads whatever GameUrl holds now, which after loginSuccess is GAMEURL.
        GameActivity.instance.mGameWebView.loadUrl(GameEnvironment.GameUrl);
    }

    @Override
    public void relogin() {
        login();
    }

    @Override
    public void loginCancel() {
    }

    @Override
    public void loginFail() {
        dialogUtil.showLogin();
    }

    @Override
    public void loginSuccess() {
        // Removing the pending autoLogin keeps the game from loading twice when the player signs
        // in by hand within the two seconds.
        handler.removeCallbacks(autoLogin);
        dialogUtil.dismissDialog();
        // from "game" marks that the player reached the game, and GameUrl becomes GAMEURL so the
        // no-network Retry and resetGame reload the game page.
        GameEnvironment.from = "game";
        GameEnvironment.GameUrl = GameEnvironment.GAMEURL;
        GameActivity.instance.mGameWebView.loadUrl(GameEnvironment.GameUrl);
    }

    @Override
    public boolean isLogined() {
        return FirebaseAuth.getInstance().getCurrentUser() != null;
    }

    @Override
    public void logout() {
        FirebaseAuth.getInstance().signOut();
    }

    @Override
    public void onFacebookClick(LoginButton facebookSignIn, FirebaseAuth mAuth) {
        onProviderClicked(FACEBOOK, mAuth);
    }

    @Override
    public void onGoogleSignInClicked(FirebaseAuth mAuth) {
        onProviderClicked(GOOGLE, mAuth);
    }

    @Override
    public void onSignOutButtonClicked() {
        handler.removeCallbacks(autoLogin);
        // Signing out before showLogin means the next goGame finds no current user and schedules
        // no autoLogin.
        FirebaseAuth.getInstance().signOut();
        dialogUtil.showLogin();
    }

    @Override
    public void onGuestButtonClicked(FirebaseAuth mAuth) {
        // Guest sign-in completes through the same listener as the providers.
        signIn(mAuth.signInAnonymously());
    }

    /**
     * The link dialog, while it shows, takes the provider's id as a bind id; otherwise the
     * provider signs the player in.
     */
    private void onProviderClicked(String providerId, FirebaseAuth mAuth) {
        // The provider flow starts before the branch, so linking and signing in share one task and
        // only the completion handling differs.
        Task<AuthResult> task = mAuth.startActivityForSignInWithProvider(activity,
                OAuthProvider.newBuilder(providerId).build());
        // Before showBlind first runs, blingAccountUtils is null; once its dialog is dismissed,
        // clicks sign in again.
        if (blingAccountUtils != null && blingAccountUtils.dialog.isShowing()) {
            link(providerId, task);
        } else {
            signIn(task);
        }
    }

    private void signIn(Task<AuthResult> task) {
        // Buttons hide and progress shows until the task completes; on failure loginFail calls
        // showLogin to restore the dialog.
        dialogUtil.updateSignIn(View.GONE);
        dialogUtil.updateProgressBar(View.VISIBLE);
        task.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    loginSuccess();
                } else {
                    Log.w(TAG, "sign-in failed", task.getException());
                    loginFail();
                }
            }
        });
    }

    private void link(final String providerId, Task<AuthResult> task) {
        // Copied to a final local so the result goes to the dialog open at click time, even if
        // showBlind replaces the field before completion.
        final BlingAccountUtils bling = blingAccountUtils;
        task.addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task) {
                if (!task.isSuccessful()) {
                    Log.w(TAG, "link failed", task.getException());
                    // A failed link only logs; buttons, files and GameEnvironment stay as they
                    // were.
                    return;
                }
                String id = task.getResult().getUser().getUid();
                // Any providerId other than FACEBOOK is handled as Google; only these two
                // constants reach link.
                if (providerId.equals(FACEBOOK)) {
                    bling.saveFaceBookIdBindProviderID(id);
                    bling.changeFaceBookBindBtnStatus(1);
                    // The status and id are kept in GameEnvironment as well as saved, so they can
                    // be read without going back to the file.
                    GameEnvironment.facebookIdbindStatusNum = 1;
                    GameEnvironment.facebookBindProviderID = id;
                } else {
                    bling.saveGoogleBindProviderID(id);
                    bling.changeGoogleBindBtnStatus(1);
                    GameEnvironment.googleIdbindStatusNum = 1;
                    GameEnvironment.googleBindProviderID = id;
                }
                // Set after a successful link of either provider.
                bling._isMerge = 1;
            }
        });
    }

    @Override
    public void showBlind() {
        blingAccountUtils = new BlingAccountUtils(activity);
        // A fresh dialog on each call, told through GameEnvironment.from whether it was opened
        // from the login flow or the game.
        blingAccountUtils.openAlertDialog(this, GameEnvironment.from, this);
    }

    @Override
    public void enterUserCenter() {
    }

    /**
     * str is "username@@@sid@@@3": the offer wall opens for the username.
     */
    @Override
    public void callTapjoyOffers(String str) {
        // "u1@@@5@@@3" gives "u1"; a string with no "@@@" is used whole.
        Tapjoy.setUserID(str.split("@@@")[0]);
        Tapjoy.showOfferwall(activity);
    }

    @Override
    public void feedBack() {
    }

    /**
     * Logs a statistics event whose parameters are the fields of the json.
     */
    @Override
    public void tongji(String eventId) {
        try {
            // Despite the parameter's name, it is parsed as JSON text. The event name is always
            // "tongji" and every field becomes a string parameter, so {"sceneId":3} is logged as
            // sceneId "3".
            JSONObject json = new JSONObject(eventId);
            Bundle params = new Bundle();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.putString(key, json.optString(key));
            }
            GameEnvironment.mFirebaseAnalytics.logEvent("tongji", params);
        } catch (JSONException e) {
            // Text that is not a JSON object is logged, and no event is sent.
            Log.w(TAG, "tongji " + eventId, e);
        }
    }

    @Override
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // A null title leaves the chooser's default title.
        activity.startActivity(Intent.createChooser(send, null));
    }

    /**
     * Hands the order to billing and tells the player whether it was paid.
     */
    @Override
    public void pay(String info) {
        try {
            JSONObject order = new JSONObject(info);
            // productid, orderNo and amount must all be present; if any is missing getString
            // throws, the failure is only logged, and no purchase starts.
            BillingClient.purchase(activity, order.getString("productid"), order.getString("orderNo"),
                    order.getString("amount"), new BillingClient.PurchaseListener() {
                        @Override
                        public void onPurchaseResult(boolean paid, String productId, String orderNo) {
                            // For example, a paid purchase of gem200 shows "Paid: gem200".
                            Toast.makeText(activity, (paid ? "Paid: " : "Not paid: ") + productId,
                                    Toast.LENGTH_LONG).show();
                        }
                    });
        } catch (JSONException e) {
            Log.w(TAG, "pay " + info, e);
        }
    }

    @Override
    public void exitPlatform() {
    }

    /**
     * These lifecycle hooks, forwarded by GameActivity, do nothing.
     */
    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onNewIntent(Intent data) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
