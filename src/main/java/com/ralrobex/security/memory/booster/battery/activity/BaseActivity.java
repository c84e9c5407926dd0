/*
 * Common parent of the app's screens, adding one helper that installs a given toolbar as the
 * AppCompat action bar.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/** Base of the app's screens: an AppCompat activity whose toolbar is its action bar. */
public abstract class BaseActivity extends AppCompatActivity {

    protected void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
