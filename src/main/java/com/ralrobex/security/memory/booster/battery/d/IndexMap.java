package com.ralrobex.security.memory.booster.battery.d;

final class IndexMap {
	// maps the task status constants to the case numbers used in switches on them
	static final int[] statusCases = new int[AsyncTaskBase.Status.values().length];

	static {
		// Each slot is filled separately so that a missing constant only leaves its own slot at
		// zero.
		try {
			statusCases[AsyncTaskBase.Status.RUNNING.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			statusCases[AsyncTaskBase.Status.FINISHED.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
	}
}
