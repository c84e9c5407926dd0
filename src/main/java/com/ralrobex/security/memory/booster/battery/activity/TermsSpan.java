package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;

/** The About screen's "terms" link: opens the same policy page as PrivacyPolicySpan. */
class TermsSpan extends ClickableSpan {
    final AboutUsActivity activity;

    TermsSpan(AboutUsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View widget) {
        try {
            // Throws when no app handles the VIEW intent. The error is swallowed, so the tap does
            // nothing.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.app-policy.example/app/privacy_en.html"));
            this.activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public final void updateDrawState(TextPaint ds) {
        // Underlines the link and uses the black_999999 color instead of the default link style.
        ds.setUnderlineText(true);
        ds.setColor(this.activity.getResources().getColor(R.color.black_999999));
    }
}
