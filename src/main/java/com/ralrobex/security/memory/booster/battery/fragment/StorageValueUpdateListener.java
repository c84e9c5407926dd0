/*
 * Formats each frame of a number animation into the home junk notice. Mode 1 treats the animated
 * integer as a count of 10 MiB units and formats it with MemoryUtils.splitSize. Any other mode
 * shows it as megabytes and switches the color at 300.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.nineoldandroids.animation.ValueAnimator;

final class StorageValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final HomeFragment fragment;
    private final int mode;

    StorageValueUpdateListener(HomeFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        try {
            // Mode 1: the value is multiplied as a long. For example, 25 becomes 25 * 10 * 1024 *
            // 1024 = 262144000 bytes, and parts[0] is highlighted within parts[0] + parts[1].
            if (mode == 1) {
                int value = (Integer) animation.getAnimatedValue();
                String[] parts = MemoryUtils.splitSize(value * 10 * 1024 * 1024L);

                MemoryUtils.setHighlightText(fragment.getActivity(), fragment.junkNotice, 1.6f, parts[0], parts[0] + parts[1], R.color.progress_score_low);

            } else {
                int value = (Integer) animation.getAnimatedValue();

                // Values below 300 use the gray notice color and values of 300 or more use the
                // low-score color. For example, 299 shows "299MB" in gray and 300 shows "300MB" in
                // the low-score color.
                MemoryUtils.setHighlightText(fragment.getActivity(), fragment.junkNotice, 1.6f, String.valueOf(value), value + "MB", value < 300 ? R.color.home_notice_txt_gray : R.color.progress_score_low);

                fragment.junkNotice.setTextColor(value < 300 ? fragment.getResources().getColor(R.color.home_notice_txt_gray) : fragment.getResources().getColor(R.color.progress_score_low));
            }
        } catch (Exception e) {
            
        }
    }

}
