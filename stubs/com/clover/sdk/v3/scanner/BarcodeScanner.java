// Stand-in for the Clover Android SDK: built-in barcode scanner; this device has none
package com.clover.sdk.v3.scanner;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class BarcodeScanner {
  public BarcodeScanner(Context context) {}

  public boolean executeStartScan(Bundle extras) {
    Log.w("BarcodeScanner", "Clover barcode scanner not available on this device");
    return false;
  }

  public boolean executeStopScan(Bundle extras) {
    return false;
  }

  public boolean isProcessing() {
    return false;
  }
}
