/*
 * Fetches the Firebase instance ID token asynchronously. On success it stores the token in the
 * static pushToken and passes it to Adjust, using GameActivity.instance as the context. iniFCM
 * turns on FCM auto-initialisation first and then requests the token.
 */
package com.dorvavan.lordofthewars.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.dorvavan.lordofthewars.GameActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;

public class FCMUtils {

    private static final String TAG = "sdklog";
    /**
     * Stays empty until the first successful fetch. A failed fetch leaves whatever value was
     * already here.
     */
    public static String pushToken = "";

    public static void getPushToken(){
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        // A failure is only logged. Nothing is retried and pushToken is left
                        // unchanged.
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        FCMUtils.pushToken = task.getResult().getToken();
                        // Runs on the task's completion callback, so GameActivity.instance must
                        // already be set by then.
                        Adjust.setPushToken(FCMUtils.pushToken ,GameActivity.instance);

                        Log.i(TAG, "getPushToken  1111111111111111111 = " + FCMUtils.pushToken );
                    }
                });
    }

    public static void iniFCM(){
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        getPushToken();
    }
}
