// Stand-in for the Clover Android SDK: customer mode of a Clover device; this device has no customer display
package com.clover.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class CustomerMode {
  private CustomerMode() {}

  public static void enable(Context context) {
    Log.w("CustomerMode", "Clover customer mode not available on this device");
  }

  public static void disable(Context context, boolean showNavigation) {
    Log.w("CustomerMode", "Clover customer mode not available on this device");
  }

  /** True: without a customer display every activity shows on the primary display. */
  public static boolean isShownOnPrimaryDisplay(Activity activity) {
    return true;
  }
}
