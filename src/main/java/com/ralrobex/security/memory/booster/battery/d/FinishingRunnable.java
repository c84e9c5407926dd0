package com.ralrobex.security.memory.booster.battery.d;

final class FinishingRunnable implements Runnable {
	final Runnable runnable;
	final com.ralrobex.security.memory.booster.battery.d.AsyncTaskBase.Completion completion;

	FinishingRunnable(
		com.ralrobex.security.memory.booster.battery.d.AsyncTaskBase.Completion completion1,
		Runnable runnable1)
	{
		completion = completion1;
		runnable = runnable1;
	}

	@Override
	public final void run() {
		// Runs the wrapped work and then always hands control to the completion.
		try {
			runnable.run();
		} finally {
			completion.scheduleNext();
		}
	}
}
