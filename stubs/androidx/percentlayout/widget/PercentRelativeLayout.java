// Stand-in for outside code that is not served or not rebuilt here; the README names it.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Stand-in for androidx.percentlayout, which Maven Central does not serve: a RelativeLayout
 * inflated from XML, without percentage sizes, which the project's layouts do not use.
 */
public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
