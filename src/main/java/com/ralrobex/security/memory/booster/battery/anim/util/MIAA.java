package com.ralrobex.security.memory.booster.battery.anim.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

public class MIAA extends AppCompatActivity {
    /**
     * Must be set before this activity starts, and it is cleared in onDestroy. Without it the
     * activity finishes at once.
     */
    public static NativeAd nativeAd;

    public static String styleKey = "style";

    public static String adKeyExtra = "adkey";

    public static String addAdChoiceExtra = "is_add_ad_choice";

    public static String fromItsExtra = "is_from_its";

    public static String packageExtra = "pn";

    private int style;

    private LinearLayout adChoicesContainer;

    private boolean addAdChoice;

    private String packageName;

    String adKey;

    private int contentWidth;

    // ad view
    private ImageView adImage;

    private TextView adSummary;

    private TextView adAction;

    private TextView adTitle;

    private View dialogContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_miaa);
        Intent intent = getIntent();

        if (intent != null) {
            // Style defaults to 1 and the ad choice flag to false when the extras are missing.
            style = intent.getIntExtra(styleKey, 1);
            adKey = intent.getStringExtra(adKeyExtra);
            packageName = intent.getStringExtra(packageExtra);
            addAdChoice = intent.getBooleanExtra(addAdChoiceExtra, false);
        }

        // Screen width minus a margin_30 inset on each side, e.g. 1080 - 2 * 90 = 900 px.
        contentWidth = getResources().getDisplayMetrics().widthPixels
                - 2 * getResources().getDimensionPixelSize(R.dimen.margin_30);

        dialogContainer = findViewById(R.id.dialog_view_container);
        adImage = (ImageView) findViewById(R.id.ad_img);
        adTitle = (TextView) findViewById(R.id.ad_title);
        adSummary = (TextView) findViewById(R.id.ad_summary);
        adAction = (TextView) findViewById(R.id.ad_action);
        adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);

        findViewById(R.id.ad_close).setOnClickListener(
                new CloseClickListener(MIAA.this));

        // Integer math keeps the cover at 52% of that width: 900 * 52 / 100 = 468 px.
        int coverImgHeight = contentWidth * 52 / 100;
        ViewGroup.LayoutParams params = adImage.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = coverImgHeight;
        adImage.setLayoutParams(params);

        boolean hasAd = false;

        if (nativeAd != null) {
            hasAd = true;
            adTitle.setText(nativeAd.getAdTitle());
            adTitle.setSelected(true);
            adSummary.setText(nativeAd.getAdBody());
            adAction.setText(nativeAd.getAdCallToAction());

            if (nativeAd.getAdCoverImage() != null) {
                Picasso.with(MIAA.this)
                        .load(nativeAd.getAdCoverImage().getUrl()).into(adImage,
                                null);
            }

            AdChoicesView adChoicesView = new AdChoicesView(
                    getApplicationContext(), nativeAd, true);
            adChoicesView.setVisibility(View.VISIBLE);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adChoicesView);

            // Any view the ad was registered with earlier is released before the dialog container
            // takes its clicks.
            nativeAd.unregisterView();
            nativeAd.registerViewForInteraction(dialogContainer);

            nativeAd.setOnTouchListener(new TouchDismissListener(
                    MIAA.this));
        }

        // finish() does not return, so the window setup below still runs before the activity
        // closes.
        if (!hasAd) {
            finish();
        }

        // make it full screen
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);

        getWindow().setBackgroundDrawable(
                new ColorDrawable(ContextCompat.getColor(MIAA.this,
                        R.color.ad_title_color)));

        updateTaskDesc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared so a later launch without a fresh ad finishes instead of reusing this one.
        nativeAd = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive flags can be reset while focus is away, so they are set again each time focus
        // returns.
        if (hasFocus) {
            // make it full screen
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    // shows the advertised app's label and icon in the recent tasks list
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    private void updateTaskDesc() {
        // Runs only on Lollipop and later, where TaskDescription exists, and only with a package
        // name. The cast fails for icons that are not BitmapDrawables. That and any other
        // exception is swallowed, leaving the default task entry.
        try {
            if (!TextUtils.isEmpty(packageName)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String label = MemoryUtils.getAppLabel(this, packageName);
                Bitmap icon = ((BitmapDrawable) MemoryUtils
                        .getAppIcon(this, packageName)).getBitmap();
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = getTheme();
                theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
                int colorPrimary = typedValue.data;
                // Both label and icon are required; otherwise the task entry is left unchanged.
                if (!TextUtils.isEmpty(label) && icon != null) {
                    ActivityManager.TaskDescription taskDesc = new ActivityManager.TaskDescription(
                            label, icon, colorPrimary);
                    setTaskDescription(taskDesc);
                }
            }
        } catch (Exception e) {
        }
    }
}
