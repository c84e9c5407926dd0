/*
 * Adapts AsyncTaskBase, whose doInBackground takes no arguments, to a varargs style:
 * execute(params) stores the arguments and starts the base task, and the final no-arg
 * doInBackground passes them on to the subclass.
 */
package com.fw.basemodules.utils;

import com.ralrobex.security.memory.booster.battery.d.AsyncTaskBase;

/** The app's background task base with parameters handed to doInBackground, as AsyncTask has them. */
public abstract class OmAsyncTask<Params, Progress, Result> extends AsyncTaskBase<Params, Progress, Result> {

    @SuppressWarnings("unchecked")
    private Params[] params = (Params[]) new Object[0];

    protected abstract Result doInBackground(Params... params);

    @Override
    protected final Result doInBackground() {
        return doInBackground(params);
    }

    public final OmAsyncTask<Params, Progress, Result> execute(Params... params) {
        // The params must be stored before execute() starts the work, since the background method
        // reads this field.
        this.params = params;
        execute();
        return this;
    }
}
