/*
 * Click handler that opens the ad dialog from an AddStyle3CoverTask; it reads the task's fields
 * each time it fires, so it uses the values the task holds at that moment.
 */
package com.fw.basemodules.ad.view;

import android.view.View;

import com.fw.basemodules.activity.NotifyFBAdDialogNoPadding;

final class Style3CoverClickListener implements View.OnClickListener {
    final AddStyle3CoverTask task;

    Style3CoverClickListener(AddStyle3CoverTask task) {
        this.task = task;
    }

    /**
     * Opens the ad dialog with the values captured by the task that attached this overlay.
     */
    @Override
    public void onClick(View v) {
        NotifyFBAdDialogNoPadding.start(this.task.style.getContext(), this.task.ad, this.task.title, this.task.flag, this.task.index, this.task.mode);
    }
}
