/*
 * Builds and shows a non-cancelable dialog from the dialog_pingfen layout and forwards each of its
 * three buttons to a caller-supplied listener. The role values given to openAlertDialog are
 * captured by the first handler and passed back unchanged through goEmail, while the other two
 * callbacks take no arguments. Each call inflates a fresh view and overwrites the dialog and
 * button fields, so those fields always refer to the dialog opened most recently.
 */
package com.dorvavan.lordofthewars;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

public class AlertDialogUtil {
    private Context mContext;
    private View view;
    AlertDialog dialog;
    Button goEmail;
    Button confromBtn,cancelBtn;

    public AlertDialogUtil(Context mContext) {
        this.mContext = mContext;
    }
    public void openAlertDialog(final OnAlertDialogButtonClickListener listener, final String level, final String name, final String sid, final String servername, final String roleid, final String partyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        view = LayoutInflater.from(mContext).inflate(R.layout.dialog_pingfen, null);
        builder.setView(view);
        // Back presses and taps outside the dialog cannot close it, so every way out goes through
        // one of the three buttons and the listener.
        builder.setCancelable(false);
        goEmail = view.findViewById(R.id.goEmail);
        cancelBtn=view.findViewById(R.id.cancelBtn);
        confromBtn=view.findViewById(R.id.confromBtn);
        dialog = builder.create();
        dialog.show();

        goEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("gamelog","goGoogle");
                // The goEmail and goGoogle buttons leave the dialog open; only the cancel path
                // dismisses it, so listeners must dismiss it themselves if needed.
                listener.goEmail(level,name,sid,servername,roleid,partyId);
            }
        });

        confromBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("gamelog","goGoogle");
                listener.goGoogle();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.i("gamelog","goGoogle");
                // The dialog is dismissed before the callback runs, so the listener's cancel sees
                // it already closed.
                dialog.dismiss();
                listener.cancel();
            }
        });
    }

    /**
     * Implemented by the caller; goEmail receives the same seven-argument role data minus the
     * listener, in the order given to openAlertDialog.
     */
    public interface OnAlertDialogButtonClickListener {
        void goEmail(String level, String name, String sid, String servername, String roleid, String partyId);
        void goGoogle();
        void cancel();
    }
}
