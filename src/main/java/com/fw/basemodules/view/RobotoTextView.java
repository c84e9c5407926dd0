/*
 * A plain TextView subclass whose only constructor passes the context and XML attributes straight
 * to TextView, so layouts can inflate it.
 */
package com.fw.basemodules.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The module's text view in Roboto, the system's sans-serif face.
 */
public class RobotoTextView extends TextView {
    public RobotoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
