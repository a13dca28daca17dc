/*
 * A RelativeLayout subclass with the three standard constructors, so layouts can inflate it and
 * nest children. It adds no behavior of its own.
 */
package com.security.protection.antivirusfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RippleBackground extends RelativeLayout {
    public RippleBackground(Context context) {
        super(context);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleBackground(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
