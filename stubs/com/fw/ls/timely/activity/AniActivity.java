// Stand-in for the link activity of the maker's lock-screen library (com.fw.ls.timely), which no registry serves:
// it opens the intent it is given over the lock screen, then closes.
package com.fw.ls.timely.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Opens a link over the lock screen: shown above the keyguard, it asks to dismiss it and starts the
 * intent it was given in "target_intent", then closes.
 */
public class AniActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        startActivity((Intent) getIntent().getParcelableExtra("target_intent"));
        finish();
    }
}
