package com.ralrobex.security.memory.booster.battery.animal;

import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.commom.utils.StorageUtils;

final class TigerBL$5
  implements View.OnTouchListener
{
  final TigerBL activity;

  TigerBL$5(TigerBL paramTigerBL) {
    activity = paramTigerBL;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    StorageUtils.hideKeyboard(activity);
    // Returning false hides the keyboard without consuming the touch, so the view still handles
    // it.
    return false;
  }
}
