package com.ralrobex.security.memory.booster.battery.animal;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.commom.utils.StorageUtils;

final class TigerBL$3
  implements View.OnKeyListener
{
  final TigerBL activity;

  TigerBL$3(TigerBL paramTigerBL) {
    activity = paramTigerBL;
  }
  
  @Override
  public final boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    boolean bool = false;
    // Enter key pressed down
    if ((paramKeyEvent.getAction() == 0) && (paramInt == 66)) {
      if (activity.searchInput != null)
      {
        TigerBL.filterNotifications(activity, activity.searchInput.getText().toString());
        StorageUtils.hideKeyboard(activity);
      }
      // Enter is consumed even when searchInput is null.
      bool = true;
    }
    return bool;
  }
}
