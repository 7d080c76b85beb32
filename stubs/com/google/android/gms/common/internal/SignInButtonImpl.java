// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/** Stand-in for Play services' Google sign-in button: a plain button inflated from XML. */
public class SignInButtonImpl extends Button {
    public SignInButtonImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
