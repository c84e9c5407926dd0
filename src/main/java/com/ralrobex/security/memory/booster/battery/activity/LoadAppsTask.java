/*
 * Runs as an OmAsyncTask with no inputs and a Cursor result. The pre step hides the list and empty
 * view, the background step runs the activity's query, and the post step on the UI thread hands
 * the cursor to the activity's shared adapter.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.database.Cursor;
import android.view.View;

import com.fw.basemodules.utils.OmAsyncTask;

/**
 * Loads the blacklist's apps off the main thread (the progress layout shows meanwhile), then
 * shows them in the list, or the empty view when there are none.
 */
final class LoadAppsTask extends OmAsyncTask<Void, Void, Cursor> {
    final NotificationCleanerBlackListActivity activity;

    LoadAppsTask(NotificationCleanerBlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.progressLayout.setVisibility(View.VISIBLE);
        activity.listView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.GONE);
    }

    @Override
    protected final Cursor doInBackground(Void... params) {
        // queryApps runs on the background thread here with an empty string argument, and its
        // Cursor goes to onPostExecute.
        return activity.queryApps("");
    }

    @Override
    protected final void onPostExecute(Cursor cursor) {
        activity.progressLayout.setVisibility(View.GONE);
        // The adapter is created and attached on the first load only, and later loads call
        // changeCursor on that same adapter instead.
        if (activity.cursorAdapter == null) {
            activity.cursorAdapter = new BlackListAdapter(activity, cursor);
            activity.listView.setAdapter(activity.cursorAdapter);
        } else {
            activity.cursorAdapter.changeCursor(cursor);
        }
        // Exactly one of the empty view and the list ends up visible, and a count of 0 picks the
        // empty view.
        boolean empty = cursor.getCount() == 0;
        activity.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
