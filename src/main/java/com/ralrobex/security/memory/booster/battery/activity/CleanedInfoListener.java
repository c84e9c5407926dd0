/*
 * Fills in the result page's size and summary when the cleaned-info animation starts, then hands
 * off to the ad load and the finish flow when it ends. Every input is a field of
 * BoostFinishActivity read at callback time, so totalBoostedMemory, pageFrom, isDirectFinish and
 * the views must be set before the animation starts. It implements the nineoldandroids listener,
 * not the platform one.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.os.Handler;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.nineoldandroids.animation.Animator;

/**
 * Listener of the cleaned-info fade-in. At the start it writes the page's summary; at the end it
 * starts the ad load and, one second later, {@link FinishFlowRunnable} picks what the page shows.
 */
class CleanedInfoListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;
    /**
     * A string resource used only for the cooler's wait summary, that is, when nothing was freed
     * and the finish was not direct.
     */
    final int summaryRes;

    CleanedInfoListener(BoostFinishActivity activity, int summaryRes) {
        this.activity = activity;
        this.summaryRes = summaryRes;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        BoostFinishActivity activity = this.activity;
        activity.cleanedSizeInfo.setVisibility(View.VISIBLE);
        // A positive amount always shows the final size; the branches below give the text for
        // each page when nothing was freed.
        if (activity.totalBoostedMemory > 0) {
            String[] sizeParts = MemoryUtils.splitSize(activity.totalBoostedMemory);
            MemoryUtils.setHighlightText(activity, activity.cleanedSize, 1.0F, sizeParts[0],
                    sizeParts[0] + " " + sizeParts[1], R.color.theme_color_accent);
        } else if (activity.pageFrom.equalsIgnoreCase("PAGE_COOLER")) {
            if (activity.isDirectFinish) {
                activity.cleanedSize.setVisibility(View.GONE);
                activity.cleanedInfoSummary.setText(R.string.cooling_completed);
            } else {
                activity.cleanedSize.setVisibility(View.VISIBLE);
                activity.cleanedInfoSummary.setText(this.summaryRes);
                // The cooler's wait state highlights "60" in "60s".
                MemoryUtils.setHighlightText(activity, activity.cleanedSize, 1.0F, "60", "60s", R.color.theme_color_accent);
            }
        } else if (activity.pageFrom.equalsIgnoreCase("PAGE_NOTIFICATION_CLEAN")) {
            // The notification page always takes the direct-finish text.
            BoostFinishActivity.setDirectFinish(activity);
            activity.cleanedSize.setVisibility(View.GONE);
            activity.cleanedInfoSummary.setText(R.string.all_cleaned);
        } else {
            // Any other page hides the size. Only PAGE_CLEAN gets the junk-files text, and every
            // other value gets the process-clean title.
            activity.cleanedSize.setVisibility(View.GONE);
            activity.cleanedInfoSummary.setText(activity.pageFrom.equalsIgnoreCase("PAGE_CLEAN")
                    ? R.string.junk_files_cleaned : R.string.process_clean_done_title2);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The ad starts loading first; the next screen is chosen one second later.
        this.activity.loadAd(false);
        // A Handler built with no arguments posts to the looper of the thread running
        // onAnimationEnd, normally the UI thread; FinishFlowRunnable receives this listener, not
        // the activity.
        new Handler().postDelayed(new FinishFlowRunnable(this), 1000);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
