/*
 * Starts the game and connects its parts. onCreate makes the shared SDKPlatform2 point at this
 * activity, builds the game web view and shows it, and then calls the platform's login, which
 * opens the login page over the game. Lifecycle callbacks go to the platform, and resume and pause
 * also go to the web view. The static instance is how the platform reaches mGameWebView after
 * sign-in. The activity also answers the rating dialog's buttons (mail, store page, cancel), and
 * mHandler shows the no-network notice.
 */
package com.dorvavan.lordofthewars;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dorvavan.lordofthewars.sdk.FCMUtils;
import com.dorvavan.lordofthewars.sdk.SDKPlatform2;

/**
 * The launcher activity: hosts the game's web view and hands the game's calls to the platform.
 */
public class GameActivity extends Activity implements AlertDialogUtil.OnAlertDialogButtonClickListener {
    /**
     * Set in onCreate and never cleared, so it holds the latest GameActivity created;
     * SDKPlatform2.loginSuccess and resetGame load URLs through it.
     */
    public static GameActivity instance;
    public Platform platform;
    public GameWebView mGameWebView;

    /**
     * Message 0: no network. The player is told, and Retry loads the current game URL again.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Any other message code is ignored.
            if (msg.what == 0) {
                new AlertDialog.Builder(GameActivity.this)
                        .setMessage(R.string.no_network)
                        .setCancelable(false)
                        .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // GameUrl is read when Retry is tapped, not when the notice
                                // opened, so a URL set in the meantime (for example GAMEURL by
                                // loginSuccess) is the one loaded; the dialog cannot be cancelled,
                                // so Retry is its only way out.
                                mGameWebView.loadUrl(GameEnvironment.GameUrl);
                            }
                        })
                        .show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        DeviceActivity.init(this);
        // getInstance keeps one SDKPlatform2 for the process, so init must run on every create to
        // point it at this activity.
        platform = SDKPlatform2.getInstance();
        platform.init(this);
        mGameWebView = new GameWebView(this);
        mGameWebView.initWebSetting();
        // Tests find the shown view as the first child of the content frame.
        setContentView(mGameWebView.getShowWebView());
        FCMUtils.iniFCM();
        // Called last because the login flow ends in loginSuccess, which loads the game into the
        // web view built above.
        platform.login();
    }

    /**
     * The rating dialog: mail, rate in the store, or cancel.
     */
    public void openDaFen(String level, String name, String sid, String servername, String roleid, String partyId) {
        // Passing this as the listener routes the dialog's buttons to goEmail, goGoogle and cancel
        // below.
        new AlertDialogUtil(this).openAlertDialog(this, level, name, sid, servername, roleid, partyId);
    }

    /**
     * A mail to support that names the player.
     */
    @Override
    public void goEmail(String level, String name, String sid, String servername, String roleid, String partyId) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.support_mail)));
        // For example, name "P1" on server "S5" gives the subject "<app name> inquiry: P1 (S5)".
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " inquiry: " + name + " (" + servername + ")");
        // The body has one "key: value" line per field and ends with a blank line, leaving room
        // for the player's own text.
        intent.putExtra(Intent.EXTRA_TEXT, "level: " + level + "\nname: " + name + "\nsid: " + sid
                + "\nservername: " + servername + "\nroleid: " + roleid + "\npartyId: " + partyId + "\n\n");
        startActivity(intent);
    }

    @Override
    public void goGoogle() {
        // The store page for this app's own package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void cancel() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        platform.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        platform.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGameWebView.onResume();
        platform.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the web view is paused here; the platform gets no pause call from this activity.
        mGameWebView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        platform.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platform.onActivityResult(this, requestCode, resultCode, data);
    }
}
