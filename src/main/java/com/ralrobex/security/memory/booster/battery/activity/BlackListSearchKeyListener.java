/*
 * On an Enter key-down in NotificationCleanerBlackListActivity's search box, searches its apps by
 * the field's current text and hides the keyboard. Every other key, and the Enter key-up, return
 * false.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class BlackListSearchKeyListener
  implements View.OnKeyListener
{
  final NotificationCleanerBlackListActivity activity;

  BlackListSearchKeyListener(NotificationCleanerBlackListActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event)
  {
    boolean handled = false;
    // Both checks are needed because Enter's key-up also reaches this listener, and it is left
    // unhandled.
    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
      if (activity.searchEdit != null)
      {
        activity.searchApps(activity.searchEdit.getText().toString());
        MemoryUtils.hideKeyboard(activity);
      }
      // Enter is consumed even when searchEdit is null.
      handled = true;
    }
    return handled;
  }
}
