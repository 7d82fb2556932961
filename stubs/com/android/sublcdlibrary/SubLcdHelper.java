// Stand-in for the Kozen sub-LCD library: this device has no secondary screen, so every transfer fails
package com.android.sublcdlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class SubLcdHelper {
  private static final String NOT_PRESENT = "Kozen secondary screen not available on this device";
  private static SubLcdHelper instance;

  private SubLcdHelper() {}

  public static synchronized SubLcdHelper getInstance() {
    if (instance == null) instance = new SubLcdHelper();
    return instance;
  }

  public void init(Context context) {}

  public void sendBitmap(Bitmap bitmap) throws SubLcdException {
    throw new SubLcdException(NOT_PRESENT);
  }

  public void sendText(String text, int size) throws SubLcdException {
    throw new SubLcdException(NOT_PRESENT);
  }

  public byte[] readData() throws SubLcdException {
    throw new SubLcdException(NOT_PRESENT);
  }
}
