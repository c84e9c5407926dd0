package com.ralrobex.security.memory.booster.battery.animal;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.net.Uri;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.c.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.c.GuideStatistics;

/**
 * First-launch guide screen. Once the start flag is stored, it forwards straight to Lion.
 */
public class SheepGd extends Activity {
    SharedPreferences prefs;
    View bottomLayout;
    boolean termsAccepted;
    boolean lockChecked;
    int translationDistance;
    private boolean redirected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_infos);
        // Tracks whether goToLion ran, so that onDestroy ends the tracking session only when the
        // user leaves without moving on.
        redirected = false;
        prefs = getSharedPreferences("CleanMyAndroid", MODE_PRIVATE);
        // This flag is written only when start is tapped with the terms accepted.
        if (prefs.getBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", false)) {
            goToLion();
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
            bottomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!termsAccepted) {
                        EventTracker.trackEvent(SheepGd.this, "startpage", "start_no");
                        Toast.makeText(SheepGd.this, getString(R.string.guide_btn_disable_toast),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        EventTracker.trackEvent(SheepGd.this, "startpage", "start_yes");
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putLong("SP_FIRST_LAUNCHER_TIME", System.currentTimeMillis());
                        editor.putBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", true);
                        // commit writes synchronously, so the flag is stored before this screen
                        // finishes.
                        editor.commit();
                        goToLion();
                    }
                }
            });
            // 默认是勾选条款的
            termsAccepted = true;
            checkView.setImageResource(termsAccepted ? R.drawable.ic_guide_checkbox_selected
                    : R.drawable.ic_guide_checkbox_normal);
            checkView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    termsAccepted = !termsAccepted;
                    checkView.setImageResource(termsAccepted ? R.drawable.ic_guide_checkbox_selected
                            : R.drawable.ic_guide_checkbox_normal);

                    // This only changes how the start button looks. The click handler checks
                    // termsAccepted itself.
                    if (termsAccepted) {
                        startButtonLayout.setBackgroundResource(R.drawable.guide_start_btn_bg);
                    } else {
                        startButtonLayout.setBackgroundColor(getResources().getColor(R.color.guide_start_btn_color_disabled));
                    }
                }
            });

            // new user default is check
            lockChecked = true;
            lockView.setImageResource(lockChecked ? R.drawable.ic_guide_checkbox_selected
                    : R.drawable.ic_guide_checkbox_normal);
            lockView.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View v) {
                    lockChecked = !lockChecked;
                    lockView.setImageResource(lockChecked ? R.drawable.ic_guide_checkbox_selected
                            : R.drawable.ic_guide_checkbox_normal);
                }
            });

            TextView termsPrivacy = (TextView) findViewById(R.id.id_terms_privacy);
            try {
                String terms = getString(R.string.terms);
                String privacy = getString(R.string.privacy);
                String entireText = getString(R.string.guide_terms_privacy, terms, privacy);
                // indexOf finds the first occurrence. If a word is missing from the formatted
                // text, the -1 makes setSpan throw, which the outer catch absorbs, leaving the
                // text without links.
                int start = entireText.indexOf(terms);
                int privacyStart = entireText.indexOf(privacy);
                SpannableString spannableString = new SpannableString(entireText);
                ClickableSpan termsSpan = new ClickableSpan() {

                    @Override
                    public final void onClick(View widget) {
                        try {
                            // If no activity can handle ACTION_VIEW, the exception is swallowed
                            // and the tap does nothing.
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.app-vendor.example/app/privacy_en.html"));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public final void updateDrawState(TextPaint ds) {
                        // Replaces the default link styling with underlined text in the theme
                        // grey.
                        ds.setUnderlineText(true);
                        ds.setColor(getResources().getColor(R.color.black_999999));
                    }
                };
                ClickableSpan privacySpan = new ClickableSpan() {

                    @Override
                    public final void onClick(View widget) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.app-vendor.example/app/privacy_en.html"));
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public final void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(true);
                        ds.setColor(getResources().getColor(R.color.black_999999));
                    }
                };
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
            EventTracker.trackEvent(this, "startpage", "null");
        }

        // Runs on both paths, including when the guide is skipped.
        GuideStatistics guideStatistics = GuideStatistics.getInstance(this);
        if (GuideStatistics.needsReset()) {
            guideStatistics.reset();
        }
        guideStatistics.record("login");
    }

    @Override
    protected void onDestroy() {
        if (!redirected){
            EventTracker.endSession(this);
        }
        super.onDestroy();
    }

    final void goToLion() {
        Intent intent = new Intent();
        intent.setClass(this, Lion.class);
        startActivity(intent);
        // Set before finish so that the onDestroy that follows does not end the session the next
        // activity continues.
        redirected = true;
        finish();
    }
}
