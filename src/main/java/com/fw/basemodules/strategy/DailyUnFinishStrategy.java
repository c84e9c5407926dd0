/*
 * Screen-on strategy for unfinished daily items. prepare() pulls the dailyUnFinish section from
 * the full config, and each trigger goes to a new DailyUnFinishAction, which publishes an event
 * carrying this strategy.
 */
package com.fw.basemodules.strategy;

import android.content.Intent;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public final class DailyUnFinishStrategy extends BaseStrategy
{

   public DailyUnFinishStrategy(final android.content.Context context)
   {
      super(context);
   }

   @Override
   public String getKey()
   {
      return "DailyUnFinishStrategy";
   }

   @Override
   public void prepare()
   {
      super.prepare();
      // When load() returns null, config keeps the value it had after super.prepare().
      FullConfig fc = new FullConfigLoader(context).load();
      if ( fc != null )
      {
         config = fc.dailyUnFinish;
      }
   }

   @Override
   public Callback getCallback()
   {
      return new DailyUnFinishAction();
   }

   @Override
   public boolean accepts(StrategyIntent intent)
   {
      // A null intent is rejected before its action is compared.
      return intent != null && Intent.ACTION_SCREEN_ON.equals(intent.action);
   }
}
