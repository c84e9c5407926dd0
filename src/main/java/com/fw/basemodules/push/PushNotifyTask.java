/*
 * Shows a notification for push messages not yet marked as notified, one per message type, and
 * then marks them notified. doInBackground reads rows with is_notified 0 from PushMessageStore,
 * ordered by type, and turns them into PushInfo objects. onPostExecute receives that list and
 * calls PushNotifier.showNotification for each item. It then runs an update on the same selection
 * that sets is_notified to 1. The store field is assigned in doInBackground and read in
 * onPostExecute, so the update depends on doInBackground having run first.
 */
package com.fw.basemodules.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fw.basemodules.utils.OmAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class PushNotifyTask extends OmAsyncTask {
    
    /**
     * Used by both the query and the later update, so the update marks every unnotified row,
     * including rows dropped as duplicates of a type already shown.
     */
    private String selection = "is_notified='0'";
    private PushMessageStore store;
    final Context context;
    
    public PushNotifyTask(final Context context) {
        this.context = context;
    }
    
    @Override
    protected Object doInBackground(final Object[] params) {

        store = PushMessageStore.getInstance(context);
        PushMessageStore.getContentUri();
        // Ordering by type groups rows of one type together; within a group, the row kept is
        // whichever the cursor returns first, since no secondary order is given.
        Cursor cursor = store.query(selection, "type");
        List<PushInfo> datas = new ArrayList<PushInfo>();
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                // only the first unnotified message of each type is shown
                HashSet<Integer> types = new HashSet<Integer>();
                while (cursor.moveToNext()) {
                    PushInfo pushInfo = new PushInfo();
                    pushInfo.msgId = cursor.getInt(cursor.getColumnIndexOrThrow("msgid"));
                    pushInfo.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    pushInfo.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                    pushInfo.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                    pushInfo.body = cursor.getString(cursor.getColumnIndexOrThrow("body"));
                    pushInfo.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    pushInfo.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                    pushInfo.imgUrl = cursor.getString(cursor.getColumnIndexOrThrow("imgurl"));
                    pushInfo.extras = cursor.getString(cursor.getColumnIndexOrThrow("extras"));
                    // Example: rows with types 1, 1, 2 yield two PushInfo objects, the first
                    // type-1 row and the type-2 row.
                    if (!types.contains(pushInfo.type)) {
                        types.add(pushInfo.type);
                        datas.add(pushInfo);
                    }
                }
            }
            cursor.close();
        }
        // Returns an empty list, never null, when the query failed or matched nothing.
        return datas;
    }
    
    @Override
    protected void onPostExecute(final Object result) {
        @SuppressWarnings("unchecked")
        List<PushInfo> datas = (List<PushInfo>) result;
        // With an empty list, nothing is shown and no row is marked, so unnotified rows wait for a
        // later run.
        if (datas != null && datas.size() > 0) {
            for (PushInfo data:datas) {
                PushAlarmReceiver.PushAlarmTarget target = new PushAlarmReceiver.PushAlarmTarget(null, context);
                PushNotifier.showNotification(context, data, target);
            }
            ContentValues values = new ContentValues();
            values.put("is_notified", 1);
            PushMessageStore.getContentUri();
            // Runs only after every notification in this batch has been issued.
            store.update(values, selection);
        }
    }
    
}
