package com.ralrobex.security.memory.booster.battery.animal;

import android.view.View;
import android.widget.CompoundButton;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccess;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationCleanHelper;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationRecordCleaner;

/**
 * Toggle for the notification cleaner. It saves the state and shows or hides the content along
 * with it.
 */
final class TigerBL$1
  implements CompoundButton.OnCheckedChangeListener
{
  final TigerBL activity;

  TigerBL$1(TigerBL paramTigerBL) {
    activity = paramTigerBL;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    NotificationAccess.setCleanerEnabled(activity, paramBoolean);
    activity.contentLayout.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    activity.statusText.setText(paramBoolean ? R.string.notification_switch_status_on : R.string.notification_switch_status_off);
    // Turning the cleaner off also disables the helper and clears stored records. Turning it on
    // clears nothing.
    if (!paramBoolean)
    {
      NotificationCleanHelper.disable(activity);
      NotificationRecordCleaner.clear(activity);
    }
  }
}
