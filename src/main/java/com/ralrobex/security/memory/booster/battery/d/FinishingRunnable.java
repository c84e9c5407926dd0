/*
 * Runs the wrapped Runnable, then calls completion.scheduleNext in a finally block, so the next
 * step is scheduled even when run throws.
 */
package com.ralrobex.security.memory.booster.battery.d;

final class FinishingRunnable implements Runnable {
	final Runnable runnable;
	final AsyncTaskBase.Completion completion;

	FinishingRunnable(
		AsyncTaskBase.Completion completion,
		Runnable runnable)
	{
		this.completion = completion;
		this.runnable = runnable;
	}

	@Override
	public final void run() {
		try {
			runnable.run();
		} finally {
			completion.scheduleNext();
		}
	}
}
