/*
 * Starts a feedback e-mail when the About screen's entry is tapped. It builds the subject from the
 * app version and the device details, then passes it to MemoryUtils.sendFeedback.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.os.Build;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

/**
 * The About screen's feedback entry: the feedback e-mail, with the subject the side menu builds
 * (feedback_email_subject with the version, then "(brand model_release_channel)").
 */
final class FeedbackClickListener implements View.OnClickListener {
    final AboutUsActivity activity;

    FeedbackClickListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String appVersion = com.fw.basemodules.utils.AppUtils.getAppVersionName(activity);
        // The version fills the placeholder in feedback_email_subject.
        String subject = activity.getString(R.string.feedback_email_subject, appVersion);
        // The device part follows with no space. For brand X, model Y, release 8.0 and channel c
        // it is "(X Y_8.0_c)".
        subject += "(" + Build.BRAND + " " + Build.MODEL + "_" + Build.VERSION.RELEASE + "_" + com.fw.basemodules.utils.AppUtils.getChannelId(activity) + ")";
        MemoryUtils.sendFeedback(activity, subject);
    }
}
