package com.ralrobex.security.memory.booster.battery.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class BlackListSearchKeyListener
  implements View.OnKeyListener
{
  final NotificationCleanerBlackListActivity activity;

  BlackListSearchKeyListener(NotificationCleanerBlackListActivity paramActivity) {
    activity = paramActivity;
  }
  
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Enter key pressed down
    if ((paramKeyEvent.getAction() == 0) && (paramInt == 66)) {
      if (activity.searchEdit != null)
      {
        activity.searchApps(activity.searchEdit.getText().toString());
        MemoryUtils.hideKeyboard(activity);
      }
      // Enter is consumed even when searchEdit is null.
      bool = true;
    }
    return bool;
  }
}
