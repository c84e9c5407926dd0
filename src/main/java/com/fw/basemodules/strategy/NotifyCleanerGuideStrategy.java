/*
 * Strategy for the notification cleaner guide that reads the notifyCleanerGuide config section,
 * accepts every intent and returns no callback.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public class NotifyCleanerGuideStrategy extends BaseStrategy {

	public NotifyCleanerGuideStrategy(Context context) {
		super(context);
	}

	@Override
    public String getKey() {
        // This key is "NotifyCleanerGuide", without the "Strategy" suffix the other keys in this
        // package carry.
        return "NotifyCleanerGuide";
    }

	@Override
    public void prepare() {
        super.prepare();
        // When load() returns null, config keeps the value it had after super.prepare().
        FullConfig fc = new FullConfigLoader(context).load();
        if (fc != null) {
            config = fc.notifyCleanerGuide;
        }
    }

	@Override
	public Callback getCallback() {
		return null;
	}

	@Override
	public boolean accepts(StrategyIntent intent) {
	    return true;
	}
}
