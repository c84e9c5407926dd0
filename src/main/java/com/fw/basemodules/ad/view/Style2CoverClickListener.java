/*
 * On a tap of the cover, opens NotifyFBAdDialogNoPadding in the style's context, passing ad,
 * title, flag, index and mode exactly as the creating AddStyle2CoverTask holds them.
 */
package com.fw.basemodules.ad.view;

import android.view.View;

import com.fw.basemodules.activity.NotifyFBAdDialogNoPadding;

final class Style2CoverClickListener implements View.OnClickListener {
    final AddStyle2CoverTask task;

    Style2CoverClickListener(AddStyle2CoverTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        NotifyFBAdDialogNoPadding.start(this.task.style.getContext(), this.task.ad, this.task.title, this.task.flag, this.task.index, this.task.mode);
    }
}
