/*
 * Clear button for the notification blacklist's search field; a tap resets both the field and the
 * filtered list.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class SearchDeleteClickListener
  implements View.OnClickListener
{
  final NotificationCleanerBlackListActivity activity;

  SearchDeleteClickListener(NotificationCleanerBlackListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    // Empties the field and refilters with an empty query.
    activity.searchEdit.setText("");
    activity.searchApps("");
  }
}
