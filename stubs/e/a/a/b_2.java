// Stand-in for the init of an unidentified networking library (e.a.a.b_2, called once by CleanApplication
// with the app's version code and locale). The module's own HTTP code
// (com.fw.basemodules.http) reads the version and locale per request, so this does nothing.
package e.a.a;

import android.content.Context;

public class b_2 {

    public static void a(Context context, String versionCode, String locale) {
    }
}
