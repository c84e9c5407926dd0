/*
 * Adds no behaviour of its own to ListView: its one constructor, the one XML inflation uses, just
 * passes its arguments through.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The apps manager's list (a plain ListView for its users).
 */
public class ScrollDetectableListView extends ListView {

    public ScrollDetectableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
