// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): handler that receives the detector's events on a looper
package com.jalvelia.fiscatlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jalvelia.fiscatlib.Utils.MutableInt;
import com.jalvelia.fiscatlib.Utils.PeripheralStatus;

public class UIHandler extends Handler {
  public static final int DEVICE_PRINTER = 0;
  public static final int DEVICE_DISPLAYER = 1;

  public UIHandler() { super(Looper.getMainLooper()); }

  public UIHandler(Context context, Looper looper) { super(looper); }

  public void onConnected(MutableInt device) {}
  public void onDisconnected(MutableInt device) {}
  public void onCommunicationFailed(MutableInt device, MutableInt error) {}
  public void onCommandComplete(MutableInt device) {}
  public void onPrinterInitialized(PeripheralStatus status) {}
  public void onDisplayerInitialized(PeripheralStatus status) {}
  public void onScannerInitialized(PeripheralStatus status, String deviceName, String deviceId) {}
  public void onScannerAttached(PeripheralStatus status, String deviceName, String deviceId) {}
  public void onScannerDetached(String deviceName, String deviceId) {}
  public void onScannedBarcodeReceived(String barcode) {}
  public void showMsg(String message) {}
}
