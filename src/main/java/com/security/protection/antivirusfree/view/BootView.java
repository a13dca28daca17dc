/*
 * A bare View subclass with the standard three constructors, so XML layouts can inflate it.
 * Nothing else is overridden.
 */
package com.security.protection.antivirusfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BootView extends View {
    public BootView(Context context) {
        super(context);
    }

    public BootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
