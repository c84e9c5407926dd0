package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.fw.basemodules.activity.InterstitialTFActivity;
import com.fw.basemodules.ad.preload.PreloadHelper;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.transferflows.TransferFlow;
import com.fw.basemodules.strategy.ChargingFinishPageStrategy;
import com.fw.basemodules.strategy.NotifyCleanerGuideStrategy;
import com.fw.basemodules.utils.PrefsStore;
import com.fw.basemodules.utils.PrefsTimes;

/**
 * Picks the screen that follows the boost finish page. Unless the page is already finishing, every
 * path ends in either showResult or finish.
 */
class FinishFlowRunnable implements Runnable {
    final CleanedInfoListener owner;

    FinishFlowRunnable(CleanedInfoListener owner) {
        this.owner = owner;
    }

    public final void run() {
        BoostFinishActivity activity = this.owner.activity;
        // A page the user has left in the meantime picks nothing.
        if (activity.isFinishing()) {
            return;
        }
        // The cooler page never takes the transfer-flow branch, whatever BoostUtils reports.
        if (!"PAGE_COOLER".equalsIgnoreCase(activity.pageFrom) && BoostUtils.shouldShowTransferFlow(activity.getApplicationContext())) {
            TransferFlow transferFlow;
            Context applicationContext = activity.getApplicationContext();
            transferFlow = BoostFinishActivity.sharedTransferFlow;
            // The static pending flow goes to the interstitial only once it is ready. Otherwise no
            // interstitial starts.
            if (transferFlow != null && transferFlow.ready) {
                InterstitialTFActivity.pendingTransferFlow = transferFlow;
                Intent intent = InterstitialTFActivity.createIntent(applicationContext, "", 1, (transferFlow == null || transferFlow.config == null ? 0 : transferFlow.config.styleId));
                applicationContext.startActivity(intent);
            }
            // Runs whether or not the interstitial was launched.
            activity.showResult(0);
            PrefsStore prefs = PrefsStore.getInstance(this.owner.activity.getApplicationContext());
            // Set on every pass through this branch, even when nothing was shown.
            prefs.putBoolean("first_time_is_transferflow_ad_load", true);
            return;
        }
        boolean show = false;
        // With the lockscreen enabled the strategy is skipped and show stays false.
        if (!PrefsTimes.isLockscreenEnabled(activity)) {
            StrategyManager manager = StrategyManager.getInstance(activity);
            ChargingFinishPageStrategy strategy = (ChargingFinishPageStrategy) manager.getStrategy(ChargingFinishPageStrategy.class);
            if (strategy != null) {
                show = manager.shouldShow(strategy, null);
                if (show) {
                    // The display is recorded only when the strategy says to show.
                    strategy.recordDisplay();
                }
            }
        }
        // Page 2 is used only when the strategy allows it and no interstitial is ready
        if (!show || PreloadHelper.isInterstitialReady(activity.getApplicationContext())) {
            // show is reused here for the notification guide decision.
            show = MemoryUtils.shouldShowNotificationGuide(activity);
            if (show) {
                Intent intent = new Intent(activity, NotificationCleanerGuideActivity.class);
                intent.putExtra("page_from", "finish_page_whole");
                activity.startActivity(intent);
                ((NotifyCleanerGuideStrategy) StrategyManager.getInstance(activity).getStrategy(NotifyCleanerGuideStrategy.class)).recordDisplay();
                // Finished after starting the guide so that back does not return to this page.
                activity.finish();
                return;
            } else if (activity.adShown) {
                activity.showResult(1);
                return;
            } else {
                activity.showResult(0);
                return;
            }
        }
        activity.showResult(2);
    }
}
