/*
 * Inflates a fixed row layout into itself and exposes its views as public fields. It binds no data
 * and registers no clicks, and leaves both to the caller.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fw.basemodules.R;

/**
 * Native ad row shown on top of a list: icon, title, text, call to action, an "Ad" flag and the
 * AdChoices container. The screen binds the ad into these views.
 */
public class AdListTopStyle extends RelativeLayout {
    public RelativeLayout rootLayout;
    public TextView titleView;
    public TextView descView;
    public TextView actionView;
    public TextView flagView;
    public ImageView iconView;
    public LinearLayout adChoicesContainer;

    public AdListTopStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout hangs under this view. Each cast below expects that
        // id to be a view of the named type, and a missing id leaves its field null.
        LayoutInflater.from(context).inflate(R.layout.ad_list_top_style, this, true);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        titleView = (TextView) findViewById(R.id.ad_title);
        descView = (TextView) findViewById(R.id.ad_desc);
        actionView = (TextView) findViewById(R.id.ad_action);
        flagView = (TextView) findViewById(R.id.ad_flag);
        iconView = (ImageView) findViewById(R.id.ad_icon);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
    }
}
