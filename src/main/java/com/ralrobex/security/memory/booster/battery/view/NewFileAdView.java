/*
 * A vertical LinearLayout that inflates its ad-card layout into itself and keeps public handles to
 * the card's views, so other code can fill the texts and cover and register the click area without
 * looking the views up again.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * Native ad card of the apps manager's backup sheet: cover image, title, text, call to action and
 * the AdChoices container. contentView is the part that takes the ad's clicks.
 */
public class NewFileAdView extends LinearLayout {
    public TextView titleView;
    public TextView bodyView;
    public TextView actionView;
    public ImageView coverView;
    public ViewGroup adChoicesContainer;
    public View contentView;

    /**
     * Only the XML-inflation constructor exists. Orientation is set before inflating. The lookups
     * must come after inflate, because the ids exist only once the layout is attached under this
     * view. An id missing from the layout leaves its field null.
     */
    public NewFileAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.new_file_ad_view, this, true);
        contentView = findViewById(R.id.new_file_ad_content);
        coverView = (ImageView) findViewById(R.id.new_file_ad_cover);
        titleView = (TextView) findViewById(R.id.new_file_ad_title);
        bodyView = (TextView) findViewById(R.id.new_file_ad_body);
        actionView = (TextView) findViewById(R.id.new_file_ad_action);
        adChoicesContainer = (ViewGroup) findViewById(R.id.new_file_ad_choices);
    }
}
