/*
 * A View subclass with only the three standard constructors, so layouts can inflate it by name. It
 * adds no behavior.
 */
package com.security.protection.antivirusfree.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class DeepScanningView extends View {
    public DeepScanningView(Context context) {
        super(context);
    }

    public DeepScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeepScanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
