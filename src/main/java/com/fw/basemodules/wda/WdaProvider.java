/*
 * Queries one other package's content provider for a single row of referrer text and install time,
 * and wraps that row in a comparable value object. The provider's authority is that package name
 * with ".wda" appended. Every failure, from a missing provider to a missing column, is swallowed
 * and becomes a null result, and the finally block closes the cursor on every path.
 */
package com.fw.basemodules.wda;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads another module app's install referrer and install time from its shared provider
 * (content://PACKAGE.wda/referrer, columns "referrer" and "install_time").
 */
public final class WdaProvider {
    /** The package's referrer info, or null when it has no such provider or no row. */
    public static ReferrerInfo queryReferrer(Context context, String packageName) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse("content://" + packageName + ".wda/referrer"), null, null, null, null);
            // Only the first row counts; a null cursor or an empty result skips to the null return
            // below.
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws when a column is absent, and the catch turns that
                // into null.
                String referrer = cursor.getString(cursor.getColumnIndexOrThrow("referrer"));
                long installTime = cursor.getLong(cursor.getColumnIndexOrThrow("install_time"));
                return new ReferrerInfo(packageName, referrer, installTime);
            }
        } catch (Exception e) {
            // no provider, no permission or another layout: nothing to read
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** One app's referrer; orders by install time, earliest first. */
    public static final class ReferrerInfo implements Comparable<ReferrerInfo> {
        public final String packageName;
        public final String referrer;
        public final long installTime;

        public ReferrerInfo(String packageName, String referrer, long installTime) {
            this.packageName = packageName;
            this.referrer = referrer;
            this.installTime = installTime;
        }

        @Override
        public int compareTo(ReferrerInfo other) {
            // Compares the longs directly instead of subtracting them, so the sign stays right
            // even for far-apart times. Comparing 100 with 200 gives -1, which puts the earlier
            // install first in a sort.
            return installTime < other.installTime ? -1 : (installTime == other.installTime ? 0 : 1);
        }
    }
}
