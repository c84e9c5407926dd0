package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;

final class PrivacyPolicySpan2 extends ClickableSpan {
    final GuideActivity activity;
    
    PrivacyPolicySpan2(GuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View widget) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://www.vendor.example/privacy/privacy_en.html"));
            activity.startActivity(intent);
        } catch (Exception e) {
            // Activity Not Found
        }
    }
    
    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(true);
        ds.setColor(activity.getResources().getColor(R.color.black_999999));
    }
}
