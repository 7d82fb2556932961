// Stand-in for the Clover Android SDK: the cash drawers of the device; this device has none
package com.clover.sdk.cashdrawer;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class CashDrawers {
  public CashDrawers(Context context) {}

  public List<CashDrawer> list() {
    return Collections.emptyList();
  }
}
