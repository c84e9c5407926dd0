/*
 * Strategy for other-app interstitials that reads the otherAppInter config section, accepts every
 * intent and returns no callback.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public final class OtherAppInterStrategy extends BaseStrategy {

	public OtherAppInterStrategy(Context context) {
		super(context);
	}
	
	@Override
    public String getKey() {
        return "OtherAppInterStrategy";
    }
	
	@Override
    public void prepare() {
        super.prepare();
        // When load() returns null, config keeps the value it had after super.prepare().
        FullConfig fc = new FullConfigLoader(context).load();
        if (fc != null) {
            config = fc.otherAppInter;
        }
    }

	@Override
	public Callback getCallback() {
		return null;
	}

	/**
	 * Any intent is accepted, including null, because the argument is never read.
	 */
	@Override
	public boolean accepts(StrategyIntent intent) {
	    return true;
	}

}
