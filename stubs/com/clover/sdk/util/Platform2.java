// Stand-in for the Clover Android SDK: platform feature query; this device has none of the Clover features
package com.clover.sdk.util;

import android.content.Context;

public final class Platform2 {
  private Platform2() {}

  public enum Feature { CUSTOMER_MODE, CUSTOMER_FACING_EXTERNAL_DISPLAY }

  public static boolean supportsFeature(Context context, Feature feature) {
    return false;
  }
}
