package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;

/**
 * Thin wrappers over Analytics.logEvent, each with a fixed event name. A null context does
 * nothing, and any exception is swallowed, so logging never reaches the caller.
 */
public final class EventLogger {
	public static void logClean(Context context, String str) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("clean", str, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logBoost(Context context, String str) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("boost", str, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logCooler(Context context, String str) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("cooler", str, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * These variants pass the extra string through, where the others pass null.
	 */
	public static void logNotificationShow(Context context, String str, String extra) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_show", str, extra);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNotificationClick(Context context, String str, String extra) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_click", str, extra);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logJunkClean(Context context, String str) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("junk_clean", str, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNotificationAggregation(Context context, String str, String extra) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_aggregation", str, extra);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNotificationCleanGuide(Context context, String str, String extra) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_clean_guide", str, extra);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNfa(Context context, String str, String extra) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("nfa", str, extra);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}
}
