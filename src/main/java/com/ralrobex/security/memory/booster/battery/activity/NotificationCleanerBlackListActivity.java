/*
 * Shows a notification-cleaner screen: a switch that turns the cleaner on or off, plus a
 * searchable list of installed apps read from the apps content provider. onCreate binds the views,
 * sets the switch from the current cleaner state, and shows the list and search area only while
 * the cleaner is on. It then attaches the switch, search and touch listeners and starts a
 * background load. Searching goes through searchApps, which runs queryApps with the typed filter
 * and swaps the result into the adapter.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;

import java.util.HashMap;

public class NotificationCleanerBlackListActivity extends BaseActivity {

    private Toolbar toolbar;

    ListView listView;
    BlackListAdapter cursorAdapter;
    View progressLayout;
    /**
     * Pixel size of the margin_48 dimension, resolved once in onCreate.
     */
    int margin;

    TextView emptyView;
    RelativeLayout searchBoxLayout;
    EditText searchEdit;
    ImageView searchDeleteButton;
    View contentLayout;
    View switchLayout;
    private SwitchCompat notificationSwitch;
    TextView statusText;
    HashMap map = new HashMap();

    // Re-queries the app list with the given filter and shows the empty view when nothing matches.
    void searchApps(String keyword) {
        // Until cursorAdapter has been assigned, a search request does nothing.
        if (this.cursorAdapter != null) {
            Cursor cursor = queryApps(keyword);
            // A null cursor means the query threw inside queryApps, and it is handled the same as
            // an empty result.
            if (cursor != null && cursor.getCount() > 0) {
                this.cursorAdapter.changeCursor(cursor);
                this.cursorAdapter.notifyDataSetChanged();
                this.emptyView.setVisibility(View.GONE);
                this.listView.setVisibility(View.VISIBLE);
            } else {
                // The empty result is closed; the adapter keeps its cursor.
                if (cursor != null) {
                    cursor.close();
                }
                this.emptyView.setVisibility(View.VISIBLE);
                this.listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_cleaner_blacklist);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(R.string.notification_cleaner);
        this.margin = getResources().getDimensionPixelSize(R.dimen.margin_48);
        this.listView = (ListView) findViewById(R.id.file_manager_lv);
        this.progressLayout = findViewById(R.id.init_apk_progress_layout);
        this.emptyView = (TextView) findViewById(R.id.select_file_empty);
        this.searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        this.searchEdit = (EditText) findViewById(R.id.app_search_edit);
        this.searchDeleteButton = (ImageView) findViewById(R.id.app_search_delete);
        this.contentLayout = findViewById(R.id.content_layout);
        this.switchLayout = findViewById(R.id.notification_switch_layout);
        this.notificationSwitch = (SwitchCompat) this.switchLayout.findViewById(R.id.checkbox);
        this.statusText = (TextView) this.switchLayout.findViewById(R.id.checkbox_status_tv);
        // The initial state is set before the change listener is attached, so this setChecked call
        // does not fire that listener.
        this.notificationSwitch.setChecked(NotificationAccessChecker.isCleanerEnabled(this));
        // The app list and search box stay hidden while the cleaner is off.
        this.contentLayout.setVisibility(this.notificationSwitch.isChecked() ? View.VISIBLE : View.GONE);
        this.statusText.setText(this.notificationSwitch.isChecked() ? R.string.notification_switch_status_on
                : R.string.notification_switch_status_off);
        this.notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
        this.searchEdit.addTextChangedListener(new BlackListSearchTextWatcher(this));
        this.searchEdit.setOnKeyListener(new BlackListSearchKeyListener(this));
        this.searchDeleteButton.setOnClickListener(new SearchDeleteClickListener(this));
        this.listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        // The app list is loaded off the main thread; the task takes no arguments, hence the empty
        // Void array.
        new LoadAppsTask(this).execute(new Void[0]);
    }

    Cursor queryApps(String str) {
        // The base filter keeps apps that are still installed, are not this app itself, and have
        // APP_TYPE 1.
        String selection = "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '" + getPackageName() + "') AND (APP_TYPE= 1)";
        String[] selectionArgs = null;
        // A null or empty keyword adds no name filter. For example, "cam" becomes the bound
        // argument "%cam%", which matches any app name containing cam.
        if (!TextUtils.isEmpty(str)) {
            selection = selection + " AND (" + "APP_NAME" + " LIKE ? )";
            selectionArgs = new String[]{"%" + str + "%"};
        }
        Cursor cursor = null;
        try {
            // A null projection returns all columns; rows are ordered by the intercept flag first,
            // then by app name.
            cursor = getContentResolver().query(AppsProvider.CONTENT_URI, null, selection, selectionArgs, "APP_IS_INTERCEPT_NOTIFICATION, APP_NAME");
        } catch (Exception e) {
            // On failure the method returns null, so callers must check for null.
            e.printStackTrace();
        }
        return cursor;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar back arrow closes the screen, and the item is still passed on to the
        // superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
