// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): crash reporting is not included, it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * No methods here, whereas the library class offers static calls such as logException.
 */
public class Crashlytics extends Kit {
}
