/*
 * Adds a left-side drawer to a fragment-hosting activity and ties its open and close state to the
 * action bar's toggle icon. Subclasses must call initDrawer before toggleDrawer, isDrawerOpen or
 * closeDrawer, because those three read drawerLayout, which stays null until then.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * A fragment host with a side drawer (R.id.drawer_layout) opened from the left by the toolbar's
 * home button.
 */
public abstract class DrawerActivity extends BaseFragmentActivity {
    DrawerLayout drawerLayout;

    /** Wires the drawer to the action bar; call after the toolbar is the action bar. */
    protected void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The two strings are the accessibility descriptions the toggle announces when the drawer
        // opens and closes.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as a listener lets its icon follow the drawer while it is
        // dragged, not only when it is opened by code.
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the indicator match the drawer's current state, for example a drawer
        // already open when this runs.
        drawerToggle.syncState();
    }

    protected void toggleDrawer() {
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            // Both branches act on the START edge only, so a drawer on the other side is neither
            // opened nor counted as open.
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    protected boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }
}
