package com.ralrobex.security.memory.booster.battery.animal;

import android.view.View;

final class TigerBL$4
  implements View.OnClickListener
{
  final TigerBL activity;

  TigerBL$4(TigerBL paramTigerBL) {
    activity = paramTigerBL;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Empties the field and refilters with an empty query.
    activity.searchInput.setText("");
    TigerBL.filterNotifications(activity, "");
  }
}
