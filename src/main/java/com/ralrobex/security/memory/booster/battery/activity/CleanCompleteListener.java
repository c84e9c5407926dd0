/*
 * Listener for the final cleaning animation. While it runs, the scanning layout and bottom
 * progress bar are visible. At its end, the loading views are hidden and the completion icon plus
 * a message with the cleaned size are shown. The activity's finish step is then scheduled one
 * second later through CleanFinishRunnable.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class CleanCompleteListener implements Animator.AnimatorListener {
    final CleanActivity activity;
    /**
     * Cleaned size as a float; it is cast to long, dropping any fraction, only when formatted, so
     * 1536.7f shows as 1536.
     */
    final float totalSize;
    
    CleanCompleteListener(CleanActivity activity, float totalSize) {
        this.activity = activity;
        this.totalSize = totalSize;
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
        activity.scanningLayout.setVisibility(View.VISIBLE);
        activity.bottomProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.scanningLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        // The loading view is stopped only if it was started, so a view that never ran is left
        // alone.
        if (activity.scanLoading.started) {
            activity.scanLoading.stop();
            activity.scanLoading.setVisibility(View.GONE);
        }
        activity.bottomButtonLayout.setVisibility(View.GONE);
        activity.completeIcon.setVisibility(View.VISIBLE);
        activity.scanStatusText.setText(activity.getString(R.string.clean_complete_info,
                MemoryUtils.formatSize((long) totalSize)));
        // A new Handler binds to the current thread's Looper, so the finish runs on the thread
        // that delivers animator callbacks. The one-second delay keeps the completion message on
        // screen first.
        new Handler().postDelayed(new CleanFinishRunnable(this), 1000);
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
};
