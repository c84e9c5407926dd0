package com.fw.basemodules.strategy;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.feature.config.event.DailyUnFinishEvent;
import de.a.a.c_2;

public final class DailyUnFinishAction extends Callback
{

   /**
    * The strategy must be a DailyUnFinishStrategy, or the cast throws ClassCastException.
    */
   @Override
   public void onTriggered(
         final Strategy strategy, final StrategyIntent intent)
   {
      // 发送事件
      c_2.a().c(new DailyUnFinishEvent((DailyUnFinishStrategy)strategy));
   }

}
