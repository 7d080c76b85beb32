/*
 * Builds the sign-in dialog from sdk_layout with Google, Facebook, guest and sign-out buttons,
 * each forwarding its click to an OnDialogButtonClickListener. showSignOut, showLogin and the
 * update methods switch between the sign-in panel, a progress panel and the sign-out panel by
 * setting their visibility. Separately, openDialog builds a title-less, transparent dialog from
 * any layout, anchored to the top of the screen, and returns it unshown for the caller to display.
 */
package com.dorvavan.lordofthewars.sdk;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.dorvavan.lordofthewars.R;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.internal.SignInButtonImpl;
import com.google.firebase.auth.FirebaseAuth;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DialogUtil {
    private Context mContext;
    private FirebaseAuth mAuth;
    private View view;
    /**
     * Panels toggled by showSignOut, showLogin, updateSignIn and updateProgressBar. They stay null
     * until openAlertDialog inflates the layout.
     */
    PercentRelativeLayout signIn,signOut,progressBar,percentRelativeLayout;
    Button guestSignIn,signOutButton,facebookButton;
    LoginButton facebookSignIn;
    SignInButtonImpl googleSignIn;
    GoogleSignInClient mGoogleSignInClient;
    AlertDialog dialog;
    String TAG ="LogIn";
    /**
     * Created once per DialogUtil, when the object is constructed.
     */
    CallbackManager mCallbackManager = CallbackManager.Factory.create();
    DateFormat dateFormatSecond = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public DialogUtil(Context context){
        this.mContext = context;
    }


    /**
     * All view fields are filled here, so showSignOut, showLogin, updateSignIn, updateProgressBar
     * and dismissDialog must only run after this call.
     */
    public void openAlertDialog(OnDialogButtonClickListener listener){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.sdk_layout, null);

        dialogBuilder.setView(view);
        // Only the buttons, through the listener, or dismissDialog can close this dialog.
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();

        mAuth = FirebaseAuth.getInstance();

        signOut = view.findViewById(R.id.signOut);
        signOutButton = view.findViewById(R.id.signOutButton);
        googleSignIn = view.findViewById(R.id.googleSignIn);
        facebookSignIn = view.findViewById(R.id.facebookSignIn);
        facebookButton = view.findViewById(R.id.facebookButton);
        signIn = view.findViewById(R.id.signIn);
        guestSignIn = view.findViewById(R.id.GuestLoginButton);
        progressBar = view.findViewById(R.id.progressBar);
        percentRelativeLayout = view.findViewById(R.id.layout);

        // The click lands on the plain facebookButton. The LoginButton is handed to the listener
        // so the listener can drive the Facebook login itself.
        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Facebook","Begin");
                listener.onFacebookClick(facebookSignIn,mAuth);
            }
        });


        googleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoogleSignInClicked(mAuth);
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSignOutButtonClicked();
            }
        });
        guestSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGuestButtonClicked(mAuth);
            }
        });
        dialog.show();
    }


    /**
     * The progress panel and the sign-out panel both become visible, while the sign-in panel is
     * hidden.
     */
    public void showSignOut(){
        signIn.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        signOut.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showSignOut: only the sign-in panel stays visible.
     */
    public void showLogin(){
        signIn.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        signOut.setVisibility(View.GONE);
    }


    /**
     * cancel runs any cancel listener and then dismisses the dialog. This throws if
     * openAlertDialog never created it.
     */
    public void dismissDialog(){
        dialog.cancel();
    }

    /**
     * g is passed straight to setVisibility, so it should be View.VISIBLE, View.INVISIBLE or
     * View.GONE.
     */
    public void updateSignIn(int g){
        signIn.setVisibility(g);
    }

    public void updateProgressBar(int g){
        progressBar.setVisibility(g);
    }

    public Dialog openDialog(@LayoutRes int layoutRes){
        Dialog dialog = new Dialog(mContext);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(layoutRes);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.TOP);
        // The back key closes the dialog, but touches outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }
}
