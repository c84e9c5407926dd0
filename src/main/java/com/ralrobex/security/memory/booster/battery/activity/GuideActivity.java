/*
 * Chooses at launch between showing the first-run guide and skipping straight to MainActivity,
 * based on a stored boolean flag. When the guide is shown, it sets up two checkboxes, both ticked
 * by default, and a terms-and-privacy line with tappable words. The start tap is handed to
 * GuideStartClickListener. On both paths a "login" record goes to Analytics, and the redirected
 * field makes sure onDestroy ends the tracking session only when the user leaves without moving
 * on.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;

/**
 * First-launch guide screen. Once the start flag is stored, it forwards straight to MainActivity.
 */
public class GuideActivity extends Activity {
    /**
     * The private "CleanMyAndroid" preferences, kept so the listeners built with this activity can
     * reach them.
     */
    SharedPreferences preferences;
    View bottomLayout;
    /**
     * The terms checkbox state, which the start button depends on. The listeners read and change
     * it through this package-private field.
     */
    boolean startEnabled;
    /**
     * The lock checkbox state, toggled by GuideAgreeClickListener.
     */
    boolean agreeChecked;
    /**
     * Loaded only on the guide path, so it stays 0 when the guide is skipped.
     */
    int translationDistance;
    private boolean redirected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_infos);
        // Tracks whether finishGuide ran, so that onDestroy ends the tracking session only when the
        // user leaves without moving on.
        redirected = false;
        preferences = getSharedPreferences("CleanMyAndroid", MODE_PRIVATE);
        // This flag is written only when start is tapped with the terms accepted.
        if (preferences.getBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", false)) {
            // No views are looked up on this path, so bottomLayout and the other view fields stay
            // null.
            finishGuide();
        } else {// 初次安装 显示引导界面
            bottomLayout = findViewById(R.id.bottom_layout);
            final View startButtonLayout = findViewById(R.id.guide_start_btn_layout);
            //load checkbox,set default value
            translationDistance = getResources().getDimensionPixelSize(R.dimen.guide_file_translation_distance);// 上移的距离
            findViewById(R.id.id_terms_privacy_layout);
            final ImageView checkView = (ImageView) findViewById(R.id.checkbox);
            final ImageView lockView = (ImageView) findViewById(R.id.lock_checkbox);

            // The whole bottom layout is the start target. It still receives taps while terms are
            // unchecked; those taps show a toast and store nothing.
            bottomLayout.setOnClickListener(new GuideStartClickListener(this));
            // 默认是勾选条款的
            startEnabled = true;
            // startEnabled was set to true just above, so the box always starts ticked.
            checkView.setImageResource(startEnabled ? R.drawable.ic_guide_checkbox_selected
                    : R.drawable.ic_guide_checkbox_normal);
            // The listener gets the start button layout along with the box, so it can update both
            // when the box is tapped.
            checkView.setOnClickListener(new GuideCheckboxListener(this, checkView, startButtonLayout));

            // new user default is check
            agreeChecked = true;
            // As with the terms box, agreeChecked is true here, so the selected image is always
            // shown first.
            lockView.setImageResource(agreeChecked ? R.drawable.ic_guide_checkbox_selected
                    : R.drawable.ic_guide_checkbox_normal);
            lockView.setOnClickListener(new GuideAgreeClickListener(this, lockView));

            TextView termsPrivacy = (TextView) findViewById(R.id.id_terms_privacy);
            try {
                String terms = getString(R.string.terms);
                String privacy = getString(R.string.privacy);
                // The words are formatted into guide_terms_privacy, so each one's position must be
                // searched for rather than assumed.
                String entireText = getString(R.string.guide_terms_privacy, terms, privacy);
                // indexOf finds the first occurrence. If a word is missing from the formatted
                // text, the -1 makes setSpan throw, which the outer catch absorbs, leaving the
                // text without links.
                int start = entireText.indexOf(terms);
                int privacyStart = entireText.indexOf(privacy);
                SpannableString spannableString = new SpannableString(entireText);
                ClickableSpan termsSpan = new PrivacyPolicyLinkSpan(this);
                ClickableSpan privacySpan = new PrivacyPolicyLinkSpan(this);
                // The end index is start plus the word length, and EXCLUSIVE_EXCLUSIVE keeps text
                // typed at either edge out of the span.
                spannableString.setSpan(termsSpan, start, start + terms.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(privacySpan, privacyStart, privacyStart + privacy.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                termsPrivacy.setText(spannableString);
                // Without LinkMovementMethod, taps never reach the ClickableSpans.
                termsPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight color of 0 (transparent) stops the tapped span from flashing a
                // background.
                termsPrivacy.setHighlightColor(0);
            } catch (Exception e) {
            }
            // The start page event is logged only when the guide is actually shown, never when it
            // is skipped.
            EventTracker.logEvent(this, "startpage", "null");
        }

        // Runs on both paths, including when the guide is skipped.
        Analytics guideStatistics = Analytics.getInstance(this);
        // The reset comes before record, so the "login" record lands in a fresh set whenever
        // needsReset says so.
        if (Analytics.needsReset()) {
            guideStatistics.reset();
        }
        guideStatistics.record("login");
    }

    @Override
    protected void onDestroy() {
        if (!redirected){
            EventTracker.onDestroyed(this);
        }
        super.onDestroy();
    }

    /**
     * Called straight from onCreate when the flag is set. The guide never appears then, because
     * finish runs before any frame is drawn.
     */
    final void finishGuide() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
        // Set before finish so that the onDestroy that follows does not end the session the next
        // activity continues.
        redirected = true;
        finish();
    }
}
