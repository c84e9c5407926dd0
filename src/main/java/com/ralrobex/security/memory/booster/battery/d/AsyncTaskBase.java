/*
 * Runs one piece of background work through a FutureTask and hands its outcome to the main thread
 * through one shared Handler. executeOnExecutor marks the task RUNNING, calls onPreExecute on the
 * caller's thread and submits the future. When the future ends, done() posts the result, or null
 * after cancellation, as a message. The main-thread handler then calls finish, which picks
 * onCancelled or onPostExecute and sets FINISHED. Progress values take the same handler path to
 * onProgressUpdate. The worker and main threads share three pieces of state: cancelled,
 * taskInvoked and status.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A background task in the manner of the platform's AsyncTask: onPreExecute and the results run on
 * the main thread, doInBackground on a worker; tasks run one after another by default.
 * OmAsyncTask adds parameters to it.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {

    public enum Status { PENDING, RUNNING, FINISHED }

    private static final int MESSAGE_POST_RESULT = 1;
    private static final int MESSAGE_POST_PROGRESS = 2;

    static final ExecutorService THREAD_POOL_EXECUTOR = Executors.newCachedThreadPool();
    /**
     * This executor is static, so every task started with execute() waits in one queue in
     * submission order, whichever object started it; the work itself runs on
     * THREAD_POOL_EXECUTOR's cached threads.
     */
    public static final Executor SERIAL_EXECUTOR = new Completion();

    private static Handler handler;

    private final PriorityCallable worker;
    private final FutureTask<Result> future;
    private volatile Status status = Status.PENDING;
    /**
     * cancel sets this before cancelling the future, so finish, which reads it on the main thread,
     * chooses onCancelled. It stays true even when future.cancel returns false because the work
     * had already ended.
     */
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * While this is false, done() posts the outcome; once it is true, done() sends nothing.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    /** Runs the queued work one piece at a time. */
    static final class Completion implements Executor {
        final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
        Runnable active;

        @Override
        public synchronized void execute(Runnable runnable) {
            tasks.offer(new FinishingRunnable(this, runnable));
            // Work starts here only when the queue is idle; otherwise the runnable waits in tasks
            // until scheduleNext is called again, which keeps it to one at a time.
            if (active == null) {
                scheduleNext();
            }
        }

        synchronized void scheduleNext() {
            // poll returns null on an empty queue, leaving active null so that the next execute
            // starts the queue again.
            active = tasks.poll();
            if (active != null) {
                THREAD_POOL_EXECUTOR.execute(active);
            }
        }
    }

    abstract static class BaseCallable implements Callable {
    }

    private static final class ResultHolder {
        final AsyncTaskBase task;
        final Object[] data;

        /**
         * A result arrives as a one-element array and is read back as data[0]; progress values
         * keep their whole array.
         */
        ResultHolder(AsyncTaskBase task, Object... data) {
            this.task = task;
            this.data = data;
        }
    }

    private static Handler getHandler() {
        synchronized (AsyncTaskBase.class) {
            if (handler == null) {
                // The handler is bound to the main looper, so finish and onProgressUpdate always
                // run on the main thread, whichever thread posted.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        ResultHolder holder = (ResultHolder) msg.obj;
                        if (msg.what == MESSAGE_POST_RESULT) {
                            holder.task.finish(holder.data[0]);
                        } else if (msg.what == MESSAGE_POST_PROGRESS) {
                            holder.task.onProgressUpdate(holder.data);
                        }
                    }
                };
            }
            return handler;
        }
    }

    @SuppressWarnings("unchecked")
    public AsyncTaskBase() {
        worker = new PriorityCallable(this);
        // done() runs on whichever thread completes or cancels the future: the pool thread after a
        // run, or the caller of cancel.
        future = new FutureTask<Result>(worker) {
            @Override
            protected void done() {
                try {
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    // nothing to deliver
                } catch (ExecutionException e) {
                    // A failure inside doInBackground is rethrown with its cause on the thread
                    // running done(), and no result is posted.
                    throw new RuntimeException("An error occurred while executing doInBackground()",
                            e.getCause());
                } catch (CancellationException e) {
                    // A cancelled task still posts null, so finish runs and calls onCancelled.
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    /** The background step, called by the worker. */
    final Object runInBackground() {
        return doInBackground();
    }

    private void postResultIfNotInvoked(Result result) {
        if (!taskInvoked.get()) {
            postResult(result);
        }
    }

    final Object postResult(Object result) {
        getHandler().obtainMessage(MESSAGE_POST_RESULT, new ResultHolder(this, result)).sendToTarget();
        return result;
    }

    public final Status getStatus() {
        return status;
    }

    protected abstract Result doInBackground();

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled() {
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean cancel() {
        return cancel(true);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // With mayInterruptIfRunning true the worker thread is interrupted; with false a running
        // doInBackground goes on, but its outcome still ends in onCancelled.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final AsyncTaskBase<Params, Progress, Result> execute() {
        return executeOnExecutor(SERIAL_EXECUTOR);
    }

    public final AsyncTaskBase<Params, Progress, Result> executeOnExecutor(Executor executor) {
        // A status other than PENDING looks up its case in IndexMap.statusCases: case 1 throws the
        // already-running error and case 2 the already-executed one.
        if (status != Status.PENDING) {
            switch (IndexMap.statusCases[status.ordinal()]) {
                case 1:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case 2:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }
        // RUNNING is set before onPreExecute, so a second execute made from inside onPreExecute
        // already throws.
        status = Status.RUNNING;
        onPreExecute();
        executor.execute(future);
        return this;
    }

    protected final void publishProgress(Progress... values) {
        if (!isCancelled()) {
            getHandler().obtainMessage(MESSAGE_POST_PROGRESS, new ResultHolder(this, values)).sendToTarget();
        }
    }

    @SuppressWarnings("unchecked")
    private void finish(Object result) {
        // Cancelled wins even when doInBackground returned a value; FINISHED is set only after the
        // callback returns.
        if (isCancelled()) {
            onCancelled();
        } else {
            onPostExecute((Result) result);
        }
        status = Status.FINISHED;
    }
}
