/*
 * Strategy for the desktop float window that reads the floatWindow config section, accepts every
 * intent and sends each trigger to FloatWindowAction. It replaces the base time with the
 * configured number of seconds.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import android.text.format.DateUtils;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public final class FloatWindowStrategy extends BaseStrategy
{

   public FloatWindowStrategy(final Context context)
   {
      super(context);
   }

   @Override
   public String getKey()
   {
      return "FloatWindowStrategy";
   }

   @Override
   public void prepare()
   {
      super.prepare();
      FullConfig fc = new FullConfigLoader(context).load();
      if ( fc != null )
      {
         config = fc.floatWindow;
      }
   }

   @Override
   public Callback getCallback()
   {
      return new FloatWindowAction();
   }

   /**
    * 没有配置时基准时间为1天
    */
   @Override
   public long getBaseTime()
   {
      // The seconds are multiplied by a long, so the product is computed in long arithmetic; for
      // example, baseTimeSeconds = 3600 gives 3,600,000 ms. Without a config,
      // DateUtils.DAY_IN_MILLIS (86,400,000 ms) is used.
      return config == null ? DateUtils.DAY_IN_MILLIS : config.baseTimeSeconds * 1000L;
   }

   @Override
   public boolean accepts(StrategyIntent intent)
   {
      return true;
   }
}
