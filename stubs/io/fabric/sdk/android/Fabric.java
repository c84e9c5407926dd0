// Stand-in for Fabric (io.fabric.sdk.android.Fabric): crash reporting is not rebuilt, init does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    public static Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric();
        }
        return singleton;
    }
}
