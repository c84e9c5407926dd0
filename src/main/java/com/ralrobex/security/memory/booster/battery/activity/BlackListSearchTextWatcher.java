package com.ralrobex.security.memory.booster.battery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class BlackListSearchTextWatcher
  implements TextWatcher
{
  final NotificationCleanerBlackListActivity activity;

  BlackListSearchTextWatcher(NotificationCleanerBlackListActivity paramActivity) {
    activity = paramActivity;
  }
  
  @Override
  public final void afterTextChanged(Editable paramEditable)
  {
    // Filters after every change, using the field's current text.
    activity.searchApps(activity.searchEdit.getText().toString());
  }
  
  @Override
  public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
  
  @Override
  public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    // INVISIBLE rather than GONE keeps the clear button's space, so the field does not shift.
    if (paramCharSequence.length() > 0) {
      activity.searchDeleteButton.setVisibility(View.VISIBLE);
    } else {
      activity.searchDeleteButton.setVisibility(View.INVISIBLE);
    }
  }
}
