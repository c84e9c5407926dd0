package com.ralrobex.security.memory.booster.battery.d;

import android.os.Process;

/**
 * Runs the task's background work at background thread priority and passes the result to
 * postResult.
 */
final class PriorityCallable extends AsyncTaskBase.BaseCallable {
	final AsyncTaskBase task;

	PriorityCallable(AsyncTaskBase task) {
		this.task = task;
	}

	@Override
	public final Object call() throws Exception {
		task.taskInvoked.set(true);
		// The background level, so this work gives way to the UI thread.
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return task.postResult(task.runInBackground());
	}
}
