/*
 * Adds no behaviour of its own: layout, binding, mode and colour handling all come unchanged from
 * AdFullScreenStyle.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Style 6 of the result page's full-screen ad; the result page gives it its own colours.
 */
public class AdFullScreenStyle6 extends AdFullScreenStyle {
    public AdFullScreenStyle6(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
