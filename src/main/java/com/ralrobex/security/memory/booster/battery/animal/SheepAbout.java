/*
 * About screen that shows the app version, a feedback link and a terms-and-privacy line with two
 * clickable parts. Tapping feedback sends a message whose subject carries the app name and device
 * details. The terms line is built from a format string, and a clickable, underlined grey span is
 * laid over each of its two parts. The options menu is emptied, and the toolbar's home button
 * closes the screen.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageUtils;
import com.fw.basemodules.utils.AppInfoUtils;

public class SheepAbout extends BaseActivity {

    private Toolbar toolbar;
    private TextView feedbackView;
    private TextView termsView;
    private TextView versionView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.about_about_us_text));

        termsView = (TextView) findViewById(R.id.id_terms_privacy);
        versionView = (TextView) findViewById(R.id.version);
        versionView.setText(getString(R.string.version) + " 1.4.5.4");
        feedbackView = (TextView) findViewById(R.id.feedback);
        feedbackView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The subject ends with device details, e.g. a brand of Acme, a model of X1 and
                // release 9 give "(Acme X1_9_" followed by the extra info and ")".
                StorageUtils.sendFeedback(SheepAbout.this, SheepAbout.this.getString(R.string.feedback_email_subject, AppInfoUtils.getAppName(SheepAbout.this)) + "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + StorageUtils.getExtraInfo(SheepAbout.this) + ")");
            }
        });

        final TextView textView = termsView;
        try {
            String fullText;
            String termsText = getString(R.string.terms);
            String privacyText = getString(R.string.privacy);
            // The two strings are inserted into the terms_and_privacy format, so their offsets
            // depend on the translation.
            fullText = getString(R.string.terms_and_privacy, termsText, privacyText);
            // indexOf finds the first match, so a part that also occurs earlier in the text gets
            // the span in the wrong place.
            int termsStart = fullText.indexOf(termsText);
            // If either part is not found, indexOf gives -1, setSpan throws, and the outer catch
            // leaves the text view as the layout set it.
            int privacyStart = fullText.indexOf(privacyText);


            SpannableString fullStringBuilder = new SpannableString(fullText);


            // Tapping this span opens the page in a viewer; an exception from startActivity, such
            // as no app to handle the intent, is swallowed.
            ClickableSpan blueBuilder = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy-site.example/app/privacy_en.html"));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(true);
                    paint.setColor(getResources().getColor(R.color.black_999999));
                }
            };


            // Same behaviour as the span over the terms text, placed over the privacy text.
            ClickableSpan redBuilder = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.policy-site.example/app/privacy_en.html"));
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    paint.setUnderlineText(true);
                    paint.setColor(getResources().getColor(R.color.black_999999));
                }
            };
            // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a span is not added
            // to it.
            fullStringBuilder.setSpan(blueBuilder, termsStart, (termsStart + termsText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            fullStringBuilder.setSpan(redBuilder, privacyStart, (privacyStart + privacyText.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(fullStringBuilder);
            textView.setMovementMethod(LinkMovementMethod.getInstance());//设置可滑动
            textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        } catch (Exception exception) {
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button is the toolbar's back arrow, so it closes this screen.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an empty options menu for this screen.
        menu.clear();
        return true;
    }
}
