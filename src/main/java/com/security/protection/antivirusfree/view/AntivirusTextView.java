/*
 * A plain TextView subclass with the three standard constructors, so layouts can inflate it by
 * class name. It adds no behavior of its own.
 */
package com.security.protection.antivirusfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AntivirusTextView extends TextView {
    public AntivirusTextView(Context context) {
        super(context);
    }

    public AntivirusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AntivirusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
