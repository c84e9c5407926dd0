package com.ralrobex.security.memory.booster.battery.animal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class TigerBL$2
  implements TextWatcher
{
  final TigerBL activity;

  TigerBL$2(TigerBL paramTigerBL) {
    activity = paramTigerBL;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Filters after every change, using the field's current text.
    TigerBL.filterNotifications(activity, activity.searchInput.getText().toString());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // INVISIBLE rather than GONE keeps the clear button's space, so the field does not shift.
    if (paramCharSequence.length() > 0) {
      activity.clearButton.setVisibility(View.VISIBLE);
    } else {
      activity.clearButton.setVisibility(View.INVISIBLE);
    }
  }
}
