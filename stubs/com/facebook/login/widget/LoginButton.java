// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for the Facebook SDK's login button: a plain button inflated from XML. */
public class LoginButton extends Button {
    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
