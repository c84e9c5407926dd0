/*
 * Singleton whose state is the loaded and rated flags plus the current load task. getInstance also
 * swaps in the latest screen context, held weakly so that screen can still be collected. update
 * starts a ScanTask whose onPostExecute sets both flags, and isReady reads them. The static
 * counters write straight to preferences and never touch the instance.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.ralrobex.security.memory.booster.battery.R;

import java.lang.ref.WeakReference;

/**
 * The "rate us" prompt. The result page counts each finished job and the memory it freed (prefs
 * "CleanMyAndroid": rate_boost_count, rate_boosted_memory); the home loads in the background
 * (ScanTask) whether the user already chose to rate (rate_us_done), and the prompt opens the app's
 * store page. Once the user chose to rate the helper is no longer ready.
 */
public final class AppExitHelper {
    private static final String PREFS = "CleanMyAndroid";
    private static AppExitHelper instance;

    private final Context appContext;
    private WeakReference<Context> context;
    public ScanTask task;
    boolean loaded;
    boolean rated;

    private AppExitHelper(Context context) {
        appContext = context.getApplicationContext();
    }

    /** The helper, now working with the given (screen) context. */
    public static synchronized AppExitHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppExitHelper(context);
        }
        // Every call replaces the weak screen reference, so the dialog opens on whichever screen
        // asked last.
        instance.context = new WeakReference<Context>(context);
        return instance;
    }

    /** Loads rate_us_done off the main thread. */
    public class ScanTask extends AsyncTaskBase<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground() {
            return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("rate_us_done", false);
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // Until this runs, loaded is false and isReady answers false.
            rated = done;
            loaded = true;
        }
    }

    /** True once rate_us_done is loaded and the user has not rated yet. */
    public boolean isReady() {
        return loaded && !rated;
    }

    /** Reloads rate_us_done unless a load is running. */
    public void update() {
        // A running or pending load is left alone, so repeated calls run at most one task at a
        // time.
        if (task == null || task.getStatus() == AsyncTaskBase.Status.FINISHED) {
            task = new ScanTask();
            task.execute();
        }
    }

    /** Shows the prompt on the screen the helper was last got for (both callers pass false, 0). */
    public void showRateDialog(boolean auto, long freedBytes) {
        final Context screen = context.get();
        new AlertDialog.Builder(screen)
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_msg)
                .setPositiveButton(R.string.rate_us_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen captured when the dialog was shown is also used to start the
                        // store intent.
                        openStorePage(screen);
                    }
                })
                .setNegativeButton(R.string.rate_us_later, null)
                .show();
    }

    /** Opens the app's page in the store app and records the rating. */
    void openStorePage(Context from) {
        String packageName = appContext.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        try {
            // If no app can handle market: links, nothing is recorded, so the prompt can come
            // back.
            from.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        // rated is set in memory as well as saved, so isReady turns false at once, without waiting
        // for a reload.
        rated = true;
        appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("rate_us_done", true).apply();
    }

    /** Leaving the app from a screen of its own: the count load is no longer needed. */
    public static synchronized void onExitRequested(Activity activity) {
        if (instance != null && instance.task != null) {
            // Only the load task is cancelled; the flags keep their values.
            instance.task.cancel();
        }
    }

    /** Counts one finished job (the result page opened). */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Read, add one, write: for example, a stored 4 becomes 5.
        prefs.edit().putInt("rate_boost_count", prefs.getInt("rate_boost_count", 0) + 1).apply();
    }

    /** Adds the memory (bytes) a job freed to the total. */
    public static void saveBoostedMemory(Context context, long size) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Example: a stored total of 200 MB plus a 50 MB job becomes 250 MB, kept in bytes.
        prefs.edit().putLong("rate_boosted_memory", prefs.getLong("rate_boosted_memory", 0L) + size).apply();
    }
}
