// Stand-in for the HPRT printer SDK (com.esc.PrinterHelper): ESC/POS bytes written to a Bluetooth SPP, TCP or USB port
package com.esc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.UUID;

public class PrinterHelper {
  private static final String TAG = "PrinterHelper";
  private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private static final int TIMEOUT_MS = 5000;

  /** Charset used for text; empty means the platform default. */
  public static String LanguageEncode = "";

  private static Context appContext;
  private static BluetoothSocket btSocket;
  private static Socket tcpSocket;
  private static UsbDeviceConnection usbConnection;
  private static UsbEndpoint usbOut;
  private static OutputStream out;

  public PrinterHelper(Context context, String printerModel) {
    appContext = context.getApplicationContext();
  }

  /** "Bluetooth,MAC", "host,port" or a bare MAC. 0 when opened, -1 otherwise. */
  public static synchronized int PortOpen(String port) {
    PortClose();
    try {
      if (port == null) return -1;
      String[] parts = port.split(",");
      if (parts.length == 2 && parts[0].equalsIgnoreCase("Bluetooth")) return openBluetooth(parts[1].trim());
      if (parts.length == 2) {
        tcpSocket = new Socket();
        tcpSocket.connect(new InetSocketAddress(parts[0].trim(), Integer.parseInt(parts[1].trim())), TIMEOUT_MS);
        out = tcpSocket.getOutputStream();
        return 0;
      }
      return openBluetooth(port.trim());
    } catch (Exception e) {
      Log.w(TAG, "PortOpen(" + port + ") failed: " + e.getMessage());
      PortClose();
      return -1;
    }
  }

  public static synchronized int PortOpen(BluetoothDevice device) {
    PortClose();
    try {
      btSocket = device.createRfcommSocketToServiceRecord(SPP_UUID);
      btSocket.connect();
      out = btSocket.getOutputStream();
      return 0;
    } catch (Exception e) {
      Log.w(TAG, "PortOpen(bluetooth) failed: " + e.getMessage());
      PortClose();
      return -1;
    }
  }

  public static synchronized int PortOpen(UsbDevice device) {
    PortClose();
    if (appContext == null || device == null) return -1;
    UsbManager manager = (UsbManager) appContext.getSystemService(Context.USB_SERVICE);
    for (int i = 0; i < device.getInterfaceCount(); i++) {
      UsbInterface intf = device.getInterface(i);
      for (int e = 0; e < intf.getEndpointCount(); e++) {
        UsbEndpoint ep = intf.getEndpoint(e);
        if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_OUT) {
          UsbDeviceConnection connection = manager.openDevice(device);
          if (connection == null || !connection.claimInterface(intf, true)) return -1;
          usbConnection = connection;
          usbOut = ep;
          return 0;
        }
      }
    }
    return -1;
  }

  private static int openBluetooth(String mac) throws IOException {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null) return -1;
    return PortOpen(adapter.getRemoteDevice(mac));
  }

  public static synchronized boolean IsOpened() {
    return out != null || usbConnection != null;
  }

  public static synchronized boolean PortClose() {
    try {
      if (out != null) out.close();
      if (btSocket != null) btSocket.close();
      if (tcpSocket != null) tcpSocket.close();
      if (usbConnection != null) usbConnection.close();
    } catch (IOException e) {
      Log.w(TAG, "PortClose: " + e.getMessage());
    }
    out = null;
    btSocket = null;
    tcpSocket = null;
    usbConnection = null;
    usbOut = null;
    return true;
  }

  /** Writes raw bytes; the number written, or -1. */
  public static synchronized int WriteData(byte[] data) {
    try {
      if (usbConnection != null) return usbConnection.bulkTransfer(usbOut, data, data.length, TIMEOUT_MS);
      if (out == null) return -1;
      out.write(data);
      out.flush();
      return data.length;
    } catch (IOException e) {
      Log.w(TAG, "WriteData: " + e.getMessage());
      return -1;
    }
  }

  public static int PrintText(String text) {
    return WriteData(encode(text));
  }

  /** bold 0/1; width and height 0..7 (times the normal size minus one). */
  public static int PrintText(String text, int bold, int width, int height) {
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    b.write(0x1B); b.write(0x45); b.write(bold != 0 ? 1 : 0);
    b.write(0x1D); b.write(0x21); b.write(((width & 7) << 4) | (height & 7));
    byte[] t = encode(text);
    b.write(t, 0, t.length);
    b.write(0x1B); b.write(0x45); b.write(0);
    b.write(0x1D); b.write(0x21); b.write(0);
    return WriteData(b.toByteArray());
  }

  public static int SetTextLineSpace(byte dots) {
    return WriteData(new byte[]{0x1B, 0x33, dots});
  }

  public static int PrintAndFeed(int lines) {
    return WriteData(new byte[]{0x1B, 0x64, (byte) lines});
  }

  /** 0: full cut, 1: partial cut. */
  public static int CutPaper(int mode) {
    return WriteData(new byte[]{0x1D, 0x56, (byte) (mode == 0 ? 0 : 1)});
  }

  public static int OpenCashdrawer(int pin) {
    return WriteData(new byte[]{0x1B, 0x70, (byte) (pin == 0 ? 0 : 1), 0x19, (byte) 0xFA});
  }

  /** Prints the QR code with the printer's own QR model 2 commands. */
  public static int PrintQRCode(String data) {
    byte[] d = encode(data);
    int len = d.length + 3;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    b.write(new byte[]{0x1D, 0x28, 0x6B, 4, 0, 0x31, 0x41, 0x32, 0}, 0, 9);
    b.write(new byte[]{0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x43, 6}, 0, 8);
    b.write(new byte[]{0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x45, 0x31}, 0, 8);
    b.write(new byte[]{0x1D, 0x28, 0x6B, (byte) (len & 0xFF), (byte) (len >> 8), 0x31, 0x50, 0x30}, 0, 8);
    b.write(d, 0, d.length);
    b.write(new byte[]{0x1D, 0x28, 0x6B, 3, 0, 0x31, 0x51, 0x30}, 0, 8);
    return WriteData(b.toByteArray());
  }

  /** Raster image (GS v 0); alignment 0 left, 1 centre, 2 right. */
  public static int PrintBitmap(Bitmap bitmap, int alignment, int mode, int reserved) {
    int w = bitmap.getWidth();
    int h = bitmap.getHeight();
    int bytesPerRow = (w + 7) / 8;
    ByteArrayOutputStream b = new ByteArrayOutputStream();
    b.write(0x1B); b.write(0x61); b.write(Math.max(0, Math.min(2, alignment)));
    b.write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) (bytesPerRow & 0xFF), (byte) (bytesPerRow >> 8),
        (byte) (h & 0xFF), (byte) (h >> 8)}, 0, 8);
    for (int y = 0; y < h; y++) {
      for (int bx = 0; bx < bytesPerRow; bx++) {
        int v = 0;
        for (int bit = 0; bit < 8; bit++) {
          int x = bx * 8 + bit;
          if (x < w && isDark(bitmap.getPixel(x, y))) v |= 0x80 >> bit;
        }
        b.write(v);
      }
    }
    b.write(0x1B); b.write(0x61); b.write(0);
    return WriteData(b.toByteArray());
  }

  private static boolean isDark(int pixel) {
    if (Color.alpha(pixel) < 128) return false;
    return (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000 < 128;
  }

  private static byte[] encode(String text) {
    if (text == null) return new byte[0];
    Charset cs = LanguageEncode == null || LanguageEncode.isEmpty() ? Charset.defaultCharset() : Charset.forName(LanguageEncode);
    return text.getBytes(cs);
  }
}
