// Stand-in for DantSu ESCPOS-ThermalPrinter-Android: USB printer connection over a bulk OUT endpoint
package com.dantsu.escposprinter.connection.usb;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.dantsu.escposprinter.connection.DeviceConnection;

import java.io.IOException;
import java.io.OutputStream;

public class UsbConnection extends DeviceConnection {
  private final UsbManager usbManager;
  private final UsbDevice device;
  private UsbDeviceConnection connection;

  public UsbConnection(UsbManager usbManager, UsbDevice device) {
    this.usbManager = usbManager;
    this.device = device;
  }

  @Override public UsbConnection connect() throws IOException {
    if (isConnected()) return this;
    for (int i = 0; i < device.getInterfaceCount(); i++) {
      final UsbInterface intf = device.getInterface(i);
      for (int e = 0; e < intf.getEndpointCount(); e++) {
        final UsbEndpoint ep = intf.getEndpoint(e);
        if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK || ep.getDirection() != UsbConstants.USB_DIR_OUT) continue;
        connection = usbManager.openDevice(device);
        if (connection == null || !connection.claimInterface(intf, true)) throw new IOException("Cannot open USB printer");
        final UsbDeviceConnection c = connection;
        outputStream = new OutputStream() {
          @Override public void write(int b) throws IOException { write(new byte[]{(byte) b}, 0, 1); }

          @Override public void write(byte[] b, int off, int len) throws IOException {
            byte[] chunk = off == 0 && len == b.length ? b : java.util.Arrays.copyOfRange(b, off, off + len);
            if (c.bulkTransfer(ep, chunk, chunk.length, 5000) < 0) throw new IOException("USB write failed");
          }
        };
        return this;
      }
    }
    throw new IOException("USB device has no bulk OUT endpoint");
  }

  @Override public UsbConnection disconnect() {
    super.disconnect();
    if (connection != null) connection.close();
    connection = null;
    return this;
  }
}
