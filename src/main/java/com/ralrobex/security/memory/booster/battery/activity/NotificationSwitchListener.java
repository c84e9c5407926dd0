/*
 * Reacts to the cleaner switch in the black-list activity. It saves the enabled flag through
 * NotificationAccessChecker, then updates that activity's content layout and status text from the
 * same isChecked value.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.widget.CompoundButton;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationCleanHelper;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationRecordCleaner;

/**
 * Toggle for the notification cleaner. It saves the state and shows or hides the content along
 * with it.
 */
final class NotificationSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final NotificationCleanerBlackListActivity activity;

  NotificationSwitchListener(NotificationCleanerBlackListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // The flag is saved first, before any view changes, whether the switch goes on or off.
    NotificationAccessChecker.setCleanerEnabled(activity, isChecked);
    activity.contentLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    // The status text uses the on or off string so it always matches the content visibility set
    // just above.
    activity.statusText.setText(isChecked ? R.string.notification_switch_status_on : R.string.notification_switch_status_off);
    // Turning the cleaner off also disables the helper and clears stored records. Turning it on
    // clears nothing.
    if (!isChecked)
    {
      NotificationCleanHelper.disable(activity);
      NotificationRecordCleaner.clearAll(activity);
    }
  }
}
