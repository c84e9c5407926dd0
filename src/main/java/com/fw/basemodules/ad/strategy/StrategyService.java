/*
 * Handles each broadcast action on the IntentService worker thread. It builds a StrategyIntent,
 * asks StrategyManager which registered strategies should fire, applies the RV rule and the
 * lock-screen exclusion, and posts a DispatchTask to a handler for each chosen strategy. On
 * unlock, when the RV strategy is enabled, popup-notify and interstitial strategies compete: those
 * that pass both shouldShow and RV's canTrigger are weighted against RvStrategy.getAdList(), and
 * one is picked. An unlock also posts a BroadcastTask.
 */
package com.fw.basemodules.ad.strategy;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.fw.basemodules.ad.strategy.impl.InterstitialStrategy;
import com.fw.basemodules.ad.strategy.impl.PopupNotifyStrategy;
import com.fw.basemodules.ad.strategy.impl.RvStrategy;
import com.fw.basemodules.model.WeightConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 广告调度服务
 */
public class StrategyService extends IntentService {
    /**
     * Created along with the service on the main thread, so dispatch and broadcast tasks run there
     * rather than on the worker.
     */
    private Handler handler = new Handler();


    public StrategyService() {
        super(StrategyService.class.getClass().getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing extra leaves the action null; that event still goes through shouldShow.
        String action = intent.getStringExtra("extra_action");

        //用户接收到的Event信息
        StrategyIntent event = new StrategyIntent(action);

        StrategyManager manager = StrategyManager.getInstance(this.getApplicationContext());

        //待执行策略
        List<Strategy> exeList = new ArrayList<Strategy>();

        boolean isRVEnable = false;
        boolean canTriggerRv = false;
        // RV rules apply only to the unlock action; for any other action isRVEnable stays false
        // and each strategy is judged on its own.
        if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(event.action)) {
            RvStrategy rvStrategy = StrategyUtils.getRvStrategy(manager.context);
            if (rvStrategy != null) {
                //初始化参数
                rvStrategy.prepare();

                // isTimeRestricted serves as RV's enable switch, and prepare must run first to
                // load its parameters.
                isRVEnable = rvStrategy.isTimeRestricted();
            }

            if (isRVEnable) {
                canTriggerRv = StrategyUtils.canTrigger(manager.context, rvStrategy);
            }
        }

        Map<String, Strategy> rvTrigger = new HashMap<String, Strategy>();
        for (Strategy strategy : (LinkedList<Strategy>) manager.strategies) {
            // Strategies without a callback are skipped entirely, so onResult is not called for
            // them.
            if (strategy.getCallback() == null) {
                continue;
            }

            boolean isRv = false;
            if (isRVEnable) {
                isRv = strategy instanceof PopupNotifyStrategy || strategy instanceof InterstitialStrategy;

                // When RV is enabled but cannot trigger, popup-notify and interstitial strategies
                // are skipped before shouldShow, so their onResult is not called either.
                if (!canTriggerRv && isRv) {
                    continue;
                }
            }

            boolean canTrigger = manager.shouldShow(strategy, event);
            if (canTrigger) {
                if (isRVEnable) {
                    if (isRv) {
                        if (canTriggerRv) {
                            // Keyed by strategy key; a later strategy with the same key replaces
                            // an earlier one.
                            rvTrigger.put(strategy.getKey(), strategy);
                        }
                    } else {
                        exeList.add(strategy);
                    }
                } else {
                    exeList.add(strategy);
                }
            }

            // Called with the shouldShow result even for an RV candidate that is later not picked.
            strategy.onResult(canTrigger);
        }

        if (isRVEnable) {
            Strategy rvFinalTrigger = null;
            if (!rvTrigger.isEmpty()) {
                // Keeps only the weight items whose key matches a candidate; the result is null
                // when RvStrategy.getAdList() is null or empty.
                List<WeightConfig.Item> rvAvailList = StrategyUtils.filterByKeys(RvStrategy.getAdList(), rvTrigger);
                if (rvAvailList != null && !rvAvailList.isEmpty()) {
                    String moduleId = StrategyUtils.pickWeighted(rvAvailList);
                    // At most one RV candidate is added per unlock.
                    rvFinalTrigger = rvTrigger.get(moduleId);
                }
            }

            if (rvFinalTrigger != null) {
                exeList.add(rvFinalTrigger);
            }
        }

        // Must run after the RV pick so the lock-screen exclusion sees the final list.
        manager.removeExclusive(exeList);

        //执行可执行的策略
        for (Strategy exeStrategy : exeList) {
            Callback callback = exeStrategy.getCallback();
            if (callback != null) {
                // Posting moves each callback to the main thread; showCount is set there, not
                // here.
                this.handler.post(new DispatchTask(this, callback, exeStrategy, event));
            }
        }

        //用户解锁时执行广播任务
        if (Intent.ACTION_USER_PRESENT.equalsIgnoreCase(action)) {
            // Posted after the dispatch tasks, so on the main thread it runs after them.
            this.handler.post(new BroadcastTask(this));
        }
    }
}
