// Stand-in for the iMin device SDK: this device has no iMin light or cash box
package com.imin.library;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.util.Log;

public final class IminSDKManager {
  private static final String TAG = "IminSDKManager";

  private IminSDKManager() {}

  public static UsbDevice getLightDevice(Context context) { return null; }

  public static boolean connectLightDevice(Context context) {
    Log.w(TAG, "iMin light device not available on this device");
    return false;
  }

  public static void disconnectLightDevice(Context context) {}

  public static void turnOnGreenLight(Context context) {}

  public static void turnOffLight(Context context) {}

  public static void opencashBox(Context context) {
    Log.w(TAG, "iMin cash box not available on this device");
  }
}
