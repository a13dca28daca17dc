/*
 * A plain View subclass with the three standard constructors, which lets XML layouts inflate it.
 * It adds no drawing or behavior.
 */
package com.security.protection.antivirusfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class CompleteMarkView extends View {
    public CompleteMarkView(Context context) {
        super(context);
    }

    public CompleteMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompleteMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
