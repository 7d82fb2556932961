// Stand-in for DantSu ESCPOS-ThermalPrinter-Android: finds a connected USB printer
package com.dantsu.escposprinter.connection.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public final class UsbPrintersConnections {
  private UsbPrintersConnections() {}

  /** The USB device whose name (or vendor:product id) is the identifier; null when it is not attached. */
  public static UsbConnection selectByDeviceIdentifier(Context context, String deviceIdentifier) {
    UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    if (manager == null || deviceIdentifier == null) return null;
    for (UsbDevice device : manager.getDeviceList().values()) {
      String ids = device.getVendorId() + ":" + device.getProductId();
      if (deviceIdentifier.equals(device.getDeviceName()) || deviceIdentifier.equals(ids)) {
        return new UsbConnection(manager, device);
      }
    }
    return null;
  }
}
