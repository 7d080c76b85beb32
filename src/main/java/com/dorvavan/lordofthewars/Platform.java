/*
 * Declares the hooks that a platform integration provides: login, relogin and its outcomes,
 * logout, user centre, payment, sharing, feedback, tongji events by id, a string-based offers
 * call, and exit. It also declares a forwarding method for each Activity lifecycle callback,
 * including activity and permission results. Implementations receive the Activity through init and
 * the lifecycle methods.
 */
package com.dorvavan.lordofthewars;

import android.app.Activity;
import android.content.Intent;

public interface Platform {
    void  init(Activity activity);
    void  showBlind();
    void  login();
    void  relogin();
    void  loginCancel();
    void  loginFail();
    void loginSuccess();
    boolean isLogined();
    void  logout();
    void  enterUserCenter();
    void callTapjoyOffers(String str);
    void  feedBack();
    void  tongji(String eventId);
    void share();
    void  pay(String info);
    void  exitPlatform();


    /**
     * 对应Activity的onResume
     */
    void onResume(Activity activity);

    /**
     * 对应Activity的onStart
     */
    void onStart(Activity activity);

    /**
     * 对应Activity的onNewIntent(Intent)
     */
    void onNewIntent(Intent data);

    /**
     * 对应Activity的onDestroy
     */
    void onDestroy(Activity activity);

    /**
     * 对应Activity的onRestart
     */
    void onRestart(Activity activity);

    /**
     * Matches the Activity's onPause.
     */
    void onPause(Activity activity);

    /**
     * 对应Activity的onStop
     */
    void onStop(Activity activity);

    /**
     * 对应Activity的onActivityResult(int, int, Intent)
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    /**
     * Matches the Activity's onCreate.
     */
    void onCreate(Activity activity);
    /**
     * Receives the same arguments as Activity.onRequestPermissionsResult.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
