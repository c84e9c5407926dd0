/*
 * Builds the about screen. It sets up the toolbar with a back icon and a title, shows the version
 * label, and attaches a feedback click listener. It then formats the terms-and-privacy sentence
 * and turns the terms word and the privacy word inside it into separate PrivacyPolicySpan spans.
 * The options menu is emptied, and the home button closes the screen.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

public class AboutUsActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView versionView;
    private TextView feedbackView;
    private TextView termsPrivacyView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.about_us);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.about_about_us_text));
        this.termsPrivacyView = (TextView) findViewById(R.id.id_terms_privacy);
        this.versionView = (TextView) findViewById(R.id.version);
        this.versionView.setText(getString(R.string.version) + " 1.4.1.7");
        this.feedbackView = (TextView) findViewById(R.id.feedback);
        this.feedbackView.setOnClickListener(new FeedbackClickListener(this));
        TextView textView = this.termsPrivacyView;
        try {
            String terms = getString(R.string.terms);
            String privacy = getString(R.string.privacy);
            // The format string takes both words as arguments, so the indexOf calls below can find
            // where each word landed in the final sentence.
            String text = getString(R.string.terms_and_privacy, new Object[]{terms, privacy});
            // indexOf gives the first occurrence. If a word is missing it gives -1, setSpan then
            // throws, and the catch leaves the view without this text.
            int termsStart = text.indexOf(terms);
            int privacyStart = text.indexOf(privacy);
            SpannableString spannableString = new SpannableString(text);
            // SPAN_EXCLUSIVE_EXCLUSIVE: the span does not grow over text inserted at its edges.
            spannableString.setSpan(new PrivacyPolicySpan(this), termsStart, terms.length() + termsStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new PrivacyPolicySpan(this), privacyStart, privacy.length() + privacyStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
            // Without a movement method, taps on the spans would not reach them.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // A highlight colour of 0 is fully transparent, so a tapped span shows no selection
            // background.
            textView.setHighlightColor(0);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            // The toolbar navigation icon.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing removes every item; returning true still lets the menu be shown, now empty.
        menu.clear();
        return true;
    }
}
