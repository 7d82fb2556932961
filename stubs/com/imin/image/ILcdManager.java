// Stand-in for the iMin customer LCD SDK: this device has no iMin LCD, so nothing is shown
package com.imin.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

public class ILcdManager {
  private static ILcdManager instance;

  private ILcdManager() {
    Log.w("ILcdManager", "iMin customer LCD not available on this device");
  }

  public static synchronized ILcdManager getInstance(Context context) {
    if (instance == null) instance = new ILcdManager();
    return instance;
  }

  public void sendLCDCommand(int command) {}

  public void sendLCDBitmap(Bitmap bitmap) {}

  public void sendLCDDoubleString(String line1, String line2) {}

  public void setTextSize(int size) {}
}
