/*
 * Builds and shows a full-screen, non-cancelable account-linking dialog with Google and Facebook
 * buttons, and passes each button press to an OnDialogButtonClickListener along with the
 * FirebaseAuth instance. Each time the dialog opens, it reads the stored Facebook and Google bind
 * provider IDs through ToolUtils and writes them, with a 0/1 link status, into GameEnvironment.
 * When an ID is present, the matching button is labelled "Linked". The change...BtnStatus methods
 * relabel the buttons later, so they need openAlertDialog to have run first, because the button
 * fields are only filled there.
 */
package com.dorvavan.lordofthewars.sdk;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.facebook.login.widget.LoginButton;
import com.dorvavan.lordofthewars.GameEnvironment;
import com.dorvavan.lordofthewars.R;
import com.dorvavan.lordofthewars.ToolUtils;
import com.google.android.gms.common.internal.SignInButtonImpl;
import com.google.firebase.auth.FirebaseAuth;

public class BlingAccountUtils {

    private Context mContext;
    private FirebaseAuth mAuth;
    private View view;
    AlertDialog dialog;
    SignInButtonImpl googleSignIn;
    LoginButton facebookSignIn;
    Button facebookButton;
    Button goBackButton;
    /**
     * Set to this in the constructor. The go-back listener reads from, _isMerge and sdk through it
     * at click time, not at open time.
     */
    BlingAccountUtils instance;
    String from = "";

    /**
     * The go-back button resets the game only when this is 1 at click time. openAlertDialog sets
     * it back to 0 right after showing, so another caller must set it to 1 between opening and the
     * click.
     */
    int _isMerge= 0;
    SDKPlatform2 sdk;


    public BlingAccountUtils(Context context){
        this.mContext = context;

        instance = this;
    }


    /**
     * On KitKat and newer, immersive flags keep the bars hidden after the user interacts. Older
     * versions fall back to low-profile. Any exception while applying the flags, such as one from
     * a null window, is swallowed so the caller carries on.
     */
    public void hideNavigationBar(Window window) {
        int val;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        else
            val = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        try
        {
            window.getDecorView().setSystemUiVisibility(val);
        }
        catch (Exception e){
        }
    }

    public void openAlertDialog(OnDialogButtonClickListener listener, String from, SDKPlatform2 sdk){
        // Stored so the go-back listener can decide whether to reset the game. Each call
        // overwrites the values from the previous open.
        this.from = from;
        this.sdk = sdk;

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext, R.style.Dialog_Fullscreen);

        view = LayoutInflater.from(this.mContext).inflate(R.layout.sdk_layout2, null);

        dialogBuilder.setView(view);

        // Back presses and outside touches do not close the dialog, so the go-back button is the
        // only way out.
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();

        mAuth = FirebaseAuth.getInstance();

        googleSignIn = view.findViewById(R.id.googleSignIn);
        facebookSignIn = view.findViewById(R.id.facebookSignIn);
        goBackButton = view.findViewById(R.id.goBackButton);
        facebookButton = view.findViewById(R.id.facebookButton);

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Facebook", "Begin");
                listener.onFacebookClick(facebookSignIn, mAuth);
            }
        });

        // Status is 1 and the label becomes "Linked" only for a non-null, non-empty ID. A null or
        // empty read gives status 0, and the button keeps the text from its layout.
        GameEnvironment.facebookBindProviderID = ToolUtils.readFaceBookIdBindProviderIDFile();
        Log.i("sdklog", "getPre GameEnvironment.facebookBindProviderID = " + GameEnvironment.facebookBindProviderID );
        if(GameEnvironment.facebookBindProviderID != null && GameEnvironment.facebookBindProviderID.length() != 0 && GameEnvironment.facebookBindProviderID != "") {
            GameEnvironment.facebookIdbindStatusNum = 1;
            facebookButton.setText("Linked");
        }
        else{
            GameEnvironment.facebookIdbindStatusNum = 0;
        }


        googleSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGoogleSignInClicked(mAuth);
            }
        });

        // Same rule as the Facebook block: a non-null, non-empty Google ID gives status 1 and the
        // "Linked" label, otherwise status 0.
        GameEnvironment.googleBindProviderID = ToolUtils.readGoogleIdBindProviderIDFile();
        Log.i("sdklog", "getPre GameEnvironment.googleBindProviderID = " + GameEnvironment.googleBindProviderID );
        if(GameEnvironment.googleBindProviderID != null && GameEnvironment.googleBindProviderID.length() != 0 && GameEnvironment.googleBindProviderID != "") {
            GameEnvironment.googleIdbindStatusNum = 1;
            googleSignIn.setText("Linked");
        }
        else{
            GameEnvironment.googleIdbindStatusNum = 0;
        }


        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With from "game" and _isMerge 1, for example, resetGame runs before the dismiss.
                // Any other source just closes the dialog.
                if (instance.from.equals("game") && instance._isMerge == 1) {
                    instance.sdk.resetGame();
                }

                dialog.dismiss();
            }
        });

        dialog.show();
        // Called after show so the flags are set on the dialog window that is now on screen.
        hideNavigationBar(dialog.getWindow());

        this._isMerge = 0;
    }



    public String getFaceBookIdBindProviderID(){
        return ToolUtils.readFaceBookIdBindProviderIDFile();
    }

    /**
     * getBytes uses the platform default charset. A null strVal throws NullPointerException.
     */
    public void saveFaceBookIdBindProviderID(String strVal){
        ToolUtils.saveFaceBookIdBindProviderIDFile(strVal.getBytes());
    }

    /**
     * A value of 1 shows "Linked", and any other value restores the link prompt. This throws if
     * openAlertDialog has not yet filled facebookButton.
     */
    public void changeFaceBookBindBtnStatus(int value){
        if (value == 1) {
            facebookButton.setText("Linked");
        }
        else{
            facebookButton.setText("      Link with Facebook");
        }
    }


    public String getGoogleIdBindProviderID(){
        return ToolUtils.readGoogleIdBindProviderIDFile();
    }

    public void saveGoogleBindProviderID(String strVal){
        ToolUtils.saveGoogleIdBindProviderIDFile(strVal.getBytes());
    }

    /**
     * A value of 1 shows "Linked", and any other value restores the Google prompt. This also
     * depends on openAlertDialog having run.
     */
    public void changeGoogleBindBtnStatus(int value){
        if (value == 1) {
            googleSignIn.setText("Linked");
        }
        else{
            googleSignIn.setText("      Sign in with Google");
        }
    }


}
