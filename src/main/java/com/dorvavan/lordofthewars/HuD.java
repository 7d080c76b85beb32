/*
 * A ProgressDialog that shows the "hud" layout sized to its content and exposes its tv_load_dialog
 * text for a loading message. The theme constructor and onCreate both call init, so the layout is
 * set again on creation; the one-argument constructor leaves all setup to onCreate.
 */
package com.dorvavan.lordofthewars;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public class HuD  extends ProgressDialog {
    TextView label;


    public HuD(Context context) {
        super(context);
    }

    public HuD(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)   {
        super.onCreate(savedInstanceState);
        init(getContext());
    }

    /**
     * The final setCancelable(false) overrides the earlier true, so neither back nor an outside
     * touch closes the dialog.
     */
    private void init(Context context) {
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.hud);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        label = findViewById(R.id.tv_load_dialog);
        Log.i("baijie", " label = " + label);
        setCancelable(false);
    }

    /**
     * label is assigned in init, so this needs the theme constructor or onCreate to have run
     * first.
     */
    public void setLabelText(String text){
        Log.i("baijie", " setLabelText msg = " + text);
        label.setText(text);
        label.setVisibility(View.VISIBLE);
    }


}
