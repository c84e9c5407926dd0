/*
 * Sends analytics events through Analytics.getInstance(context).logEvent. Each helper pairs a
 * fixed category string with the caller's action, plus either null or the caller's label. Every
 * helper returns at once on a null context. It also catches and drops any Exception from the
 * analytics call, so a logging failure never reaches the caller. The helpers share no state and
 * can be called in any order.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;

public final class EventLogger {
	/**
	 * Category "clean". The label argument is always null here.
	 */
	public static void logClean(Context context, String action) {
		if (context != null) {
			try {
				// Any Exception thrown by getInstance or logEvent is caught below and ignored, and
				// nothing reports it.
				Analytics.getInstance(context).logEvent("clean", action, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Category "boost". HomeFragment calls this with the action "home_boost" when the boost button
	 * is tapped.
	 */
	public static void logBoost(Context context, String action) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("boost", action, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logCooler(Context context, String action) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("cooler", action, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * These variants pass the label through, where the others pass null.
	 */
	public static void logNotificationShow(Context context, String action, String label) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_show", action, label);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNotificationClick(Context context, String action, String label) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_click", action, label);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logJunkClean(Context context, String action) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("junk_clean", action, null);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNotificationAggregation(Context context, String action, String label) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_aggregation", action, label);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	public static void logNotificationCleanGuide(Context context, String action, String label) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("notification_clean_guide", action, label);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}

	/**
	 * Category "nfa". The action and label are passed to logEvent exactly as given.
	 */
	public static void logNfa(Context context, String action, String label) {
		if (context != null) {
			try {
				Analytics.getInstance(context).logEvent("nfa", action, label);
				return;
			} catch (Exception exception) {
				return;
			}
		} else {
			return;
		}
	}
}
