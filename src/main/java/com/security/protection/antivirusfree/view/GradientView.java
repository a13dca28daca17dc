/*
 * A bare View subclass with the three standard constructors, so XML layouts can inflate it.
 * Nothing is overridden.
 */
package com.security.protection.antivirusfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GradientView extends View {
    public GradientView(Context context) {
        super(context);
    }

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
