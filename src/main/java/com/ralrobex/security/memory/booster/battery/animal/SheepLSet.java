/*
 * Builds a single-choice list from two parallel string arrays: names are shown and codes are
 * stored, and the same index links each name to its code. The stored code decides which row is
 * checked. A tap saves the new code, changes the process default locale and the application
 * resources' configuration, then restarts the settings screen and closes this one.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.BaseActivity;
import com.ralrobex.security.memory.booster.battery.activity.SettingsActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * Language settings: the languages the app's strings offer (arrays language_names /
 * language_codes). Choosing one sets the app's locale (kept in prefs "CleanMyAndroid" key
 * "app_language") and returns to the settings with the extra isLocaleChanged, so that leaving the
 * settings restarts the home in the new language.
 */
public class SheepLSet extends BaseActivity {

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_settings);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.language));

        // codes needs at least as many entries as language_names, because a tapped position is
        // used directly as an index into it.
        final String[] codes = getResources().getStringArray(R.array.language_codes);
        // With nothing stored, the device language is the fallback; after a choice,
        // Locale.getDefault returns the chosen locale for the rest of the process.
        String current = getSharedPreferences("CleanMyAndroid", MODE_PRIVATE)
                .getString("app_language", Locale.getDefault().getLanguage());
        ListView listView = (ListView) findViewById(R.id.language_list);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.language_names)));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // Example: a stored code at index 3 of codes checks row 3; a code not in the array gives
        // -1, and no row is checked.
        int index = Arrays.asList(codes).indexOf(current);
        if (index >= 0) {
            listView.setItemChecked(index, true);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The choice is saved before the locale changes so it outlives the process; apply
                // writes in the background.
                getSharedPreferences("CleanMyAndroid", MODE_PRIVATE).edit().putString("app_language", codes[position]).apply();
                Locale locale = new Locale(codes[position]);
                Locale.setDefault(locale);
                Resources resources = getApplicationContext().getResources();
                // Copying the current configuration keeps all its other settings; only the locale
                // is replaced before updateConfiguration applies it to the application resources.
                Configuration configuration = new Configuration(resources.getConfiguration());
                configuration.locale = locale;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
                // The settings screen is created again (CLEAR_TOP) in the new language, with the flag.
                Intent intent = new Intent(SheepLSet.this, SettingsActivity.class);
                intent.putExtra("isLocaleChanged", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's back arrow arrives as android.R.id.home and only closes the screen,
            // leaving the language unchanged.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
