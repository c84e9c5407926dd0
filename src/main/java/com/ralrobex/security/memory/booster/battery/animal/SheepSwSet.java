/*
 * Settings screen for the swipe feature. Its switch mirrors SwipeManager's enabled state and, on
 * each toggle, stores the choice under "se_sh" and then enables or disables the manager. An
 * optional int "mode" extra decides whether the panels section is shown. When that extra is
 * absent, ads load and the panels stay visible.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.BaseActivity;
import com.ralrobex.security.memory.booster.battery.traffic.ui.TriggerDialogBuilder;
import com.fw.basemodules.ad.core.model.AdsManager;
import com.fw.si.SwipeManager;
import com.fw.si.settings.SwipePrefs;

public class SheepSwSet extends BaseActivity {

    private Toolbar toolbar;
    /**
     * A mode of 1 hides the panels section, and any other value shows it.
     */
    private int mode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sw_settings);
        // Runs before the switch listener reads SwipePrefs.getInstance().
        SwipePrefs.init(getApplicationContext());
        if (getIntent().hasExtra("mode")) {
            // If the extra exists but holds no int, this falls back to 1, which hides the panels.
            mode = getIntent().getIntExtra("mode", 1);
        } else {
            new AdsManager(getApplication()).load();
            // Launches without the extra get mode 2, so the panels end up VISIBLE.
            mode = 2;
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(this.getString(R.string.swipe_settings));

        final SwitchCompat swipeSwitcher = (SwitchCompat) findViewById(R.id.swipe_switcher);
        // The starting position comes from the live manager state, not from the stored "se_sh"
        // value.
        swipeSwitcher.setChecked(SwipeManager.getInstance().isEnabled());
        swipeSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final SwipeManager swipeMgr = SwipeManager.getInstance();
                // The choice is saved before the manager changes state.
                SwipePrefs.getInstance().preferences.edit().putBoolean("se_sh", isChecked).apply();
                if (isChecked) {
                    swipeMgr.enable();
                } else {
                    swipeMgr.disable();
                }
            }
        });
        findViewById(R.id.trigger_method).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TriggerDialogBuilder triggerDialogBuilder = new TriggerDialogBuilder(SheepSwSet.this);
                final Window triggerDialog = triggerDialogBuilder.dialog.getWindow();
                // The width is taken from the builder, and the height fits the content.
                triggerDialog.setLayout(triggerDialogBuilder.width, ViewGroup.LayoutParams.WRAP_CONTENT);
                triggerDialog.setGravity(Gravity.CENTER);
                triggerDialogBuilder.dialog.show();
            }
        });
        findViewById(R.id.panels_setting).setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
    }


}
