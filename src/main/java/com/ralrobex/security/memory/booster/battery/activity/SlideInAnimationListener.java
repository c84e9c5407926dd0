/*
 * Fills the boost finish page's entry list while its slide-in animation plays. On start it binds a
 * new EntryAdapter over functionEntries. On end it rebuilds the entries if a native ad has loaded
 * in the meantime.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.animation.Animation;

import java.util.Iterator;

class SlideInAnimationListener implements Animation.AnimationListener {
    final SlideInRunnable slideIn;

    SlideInAnimationListener(SlideInRunnable slideIn) {
        this.slideIn = slideIn;
    }

    public final void onAnimationStart(Animation animation) {
        // A new adapter is made each time the animation starts, replacing any earlier one on the
        // list.
        this.slideIn.activity.entryAdapter = this.slideIn.activity.new EntryAdapter(this.slideIn.activity.functionEntries);
        this.slideIn.activity.cleanCompleteList.setAdapter(this.slideIn.activity.entryAdapter);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        if (this.slideIn.activity.entryAdapter != null) {
            BoostFinishActivity.EntryAdapter entryAdapter = this.slideIn.activity.entryAdapter;
            boolean z = false;
            // Add the ad entries only when no entry of type 1 is in the list yet
            if (entryAdapter.items != null) {
                Iterator it = entryAdapter.items.iterator();
                while (it.hasNext()) {
                    if (((BoostFinishActivity.FunctionEntry) it.next()).type == 1) {
                        z = true;
                        break;
                    }
                }
            }
            // The rebuild runs only when nativeAd is set and no type 1 entry was found. With no
            // ad, or with an ad entry already present, the list stays as it was bound at start.
            if (!(this.slideIn.activity.nativeAd == null || z)) {
                this.slideIn.activity.entryAdapter.setItems(this.slideIn.activity.buildFunctionEntries());
            }
        }
    }
}
