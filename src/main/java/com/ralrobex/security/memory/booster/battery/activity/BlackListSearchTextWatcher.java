/*
 * Watches the blacklist search box of NotificationCleanerBlackListActivity. Each edit shows the
 * clear button while text remains and hides it otherwise. Once the change has been applied, it
 * runs a search over the whole current text.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class BlackListSearchTextWatcher
  implements TextWatcher
{
  final NotificationCleanerBlackListActivity activity;

  BlackListSearchTextWatcher(NotificationCleanerBlackListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final void afterTextChanged(Editable s)
  {
    // Filters after every change, using the field's current text.
    activity.searchApps(activity.searchEdit.getText().toString());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // INVISIBLE rather than GONE keeps the clear button's space, so the field does not shift.
    if (s.length() > 0) {
      activity.searchDeleteButton.setVisibility(View.VISIBLE);
    } else {
      activity.searchDeleteButton.setVisibility(View.INVISIBLE);
    }
  }
}
