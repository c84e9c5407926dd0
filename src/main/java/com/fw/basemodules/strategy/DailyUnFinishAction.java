/*
 * Trigger action that posts a DailyUnFinishEvent wrapping the strategy on the default EventBus, so
 * the real handling is left to its subscribers.
 */
package com.fw.basemodules.strategy;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.feature.config.event.DailyUnFinishEvent;
import de.greenrobot.event.EventBus;

public final class DailyUnFinishAction extends Callback
{

   /**
    * The strategy must be a DailyUnFinishStrategy, or the cast throws before anything is posted.
    */
   @Override
   public void onTriggered(
         final Strategy strategy, final StrategyIntent intent)
   {
      // 发送事件
      EventBus.getDefault().post(new DailyUnFinishEvent((DailyUnFinishStrategy)strategy));
   }

}
