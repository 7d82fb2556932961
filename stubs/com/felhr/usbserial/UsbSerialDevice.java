// Stand-in for felHR85 UsbSerial (com.felhr.usbserial): a USB serial port driven through android.hardware.usb (bulk endpoints, CDC-ACM line coding)
package com.felhr.usbserial;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.util.Arrays;

public class UsbSerialDevice implements UsbSerialInterface {
  private static final int SET_LINE_CODING = 0x20;
  private static final int SET_CONTROL_LINE_STATE = 0x22;
  private static final int REQTYPE_HOST_TO_DEVICE_CLASS = 0x21;
  private static final int READ_TIMEOUT_MS = 100;

  private final UsbDevice device;
  private final UsbDeviceConnection connection;
  private UsbInterface dataInterface;
  private UsbEndpoint inEndpoint;
  private UsbEndpoint outEndpoint;
  private int baudRate = 9600;
  private int dataBits = DATA_BITS_8;
  private int stopBits = STOP_BITS_1;
  private int parity = PARITY_NONE;
  private boolean dtr;
  private boolean rts;
  private volatile Thread readThread;

  private UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
    this.device = device;
    this.connection = connection;
  }

  /** Null when the device has no interface with a bulk IN and a bulk OUT endpoint. */
  public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
    // This stub drives any device that has a bulk IN and a bulk OUT endpoint as a CDC-ACM port.
    // felHR85 UsbSerial instead picks a chip-specific driver (FTDI, CP210x, CH34x, PL2303 or CDC)
    // from the vendor and product ids, and returns null for a device it does not support.
    if (device == null || connection == null) return null;
    UsbSerialDevice serial = new UsbSerialDevice(device, connection);
    return serial.findEndpoints() ? serial : null;
  }

  private boolean findEndpoints() {
    for (int i = 0; i < device.getInterfaceCount(); i++) {
      UsbInterface intf = device.getInterface(i);
      UsbEndpoint in = null;
      UsbEndpoint out = null;
      for (int e = 0; e < intf.getEndpointCount(); e++) {
        UsbEndpoint ep = intf.getEndpoint(e);
        if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
        if (ep.getDirection() == UsbConstants.USB_DIR_IN) in = ep;
        else out = ep;
      }
      if (in != null && out != null) {
        dataInterface = intf;
        inEndpoint = in;
        outEndpoint = out;
        return true;
      }
    }
    return false;
  }

  /** Opens the port for the asynchronous read callback. */
  public boolean open() {
    // In this stub, open() does no more than syncOpen(), and write() sends its bytes at once on
    // the calling thread. In UsbSerial, open() starts the library's own worker threads, and
    // write() hands the bytes to them.
    return syncOpen();
  }

  /** Claims the data interface and applies the line settings. */
  public boolean syncOpen() {
    if (!connection.claimInterface(dataInterface, true)) return false;
    applyLineCoding();
    applyControlLines();
    return true;
  }

  public void close() {
    Thread t = readThread;
    readThread = null;
    if (t != null) t.interrupt();
    connection.releaseInterface(dataInterface);
    connection.close();
  }

  public void syncClose() {
    close();
  }

  public void write(byte[] buffer) {
    if (buffer != null) connection.bulkTransfer(outEndpoint, buffer, buffer.length, 0);
  }

  public int syncWrite(byte[] buffer, int timeout) {
    return connection.bulkTransfer(outEndpoint, buffer, buffer.length, timeout);
  }

  public int syncRead(byte[] buffer, int timeout) {
    return connection.bulkTransfer(inEndpoint, buffer, buffer.length, timeout);
  }

  /** Starts a thread that hands every chunk read from the port to the callback. */
  public boolean read(final UsbReadCallback callback) {
    if (callback == null || readThread != null) return false;
    Thread t = new Thread(() -> {
      byte[] buf = new byte[inEndpoint.getMaxPacketSize() > 0 ? inEndpoint.getMaxPacketSize() : 64];
      while (readThread == Thread.currentThread()) {
        int n = connection.bulkTransfer(inEndpoint, buf, buf.length, READ_TIMEOUT_MS);
        if (n > 0) callback.onReceivedData(Arrays.copyOf(buf, n));
      }
    }, "usb-serial-read");
    t.setDaemon(true);
    readThread = t;
    t.start();
    return true;
  }

  public void setBaudRate(int baudRate) {
    this.baudRate = baudRate;
    applyLineCoding();
  }

  public void setDataBits(int dataBits) {
    this.dataBits = dataBits;
    applyLineCoding();
  }

  public void setStopBits(int stopBits) {
    this.stopBits = stopBits;
    applyLineCoding();
  }

  public void setParity(int parity) {
    this.parity = parity;
    applyLineCoding();
  }

  public void setFlowControl(int flowControl) {
    this.rts = flowControl == FLOW_CONTROL_RTS_CTS;
    applyControlLines();
  }

  public void setDTR(boolean state) {
    this.dtr = state;
    applyControlLines();
  }

  private void applyLineCoding() {
    int stop = stopBits == STOP_BITS_2 ? 2 : stopBits == STOP_BITS_15 ? 1 : 0;
    byte[] coding = {
        (byte) (baudRate & 0xFF), (byte) ((baudRate >> 8) & 0xFF),
        (byte) ((baudRate >> 16) & 0xFF), (byte) ((baudRate >> 24) & 0xFF),
        (byte) stop, (byte) parity, (byte) dataBits
    };
    connection.controlTransfer(REQTYPE_HOST_TO_DEVICE_CLASS, SET_LINE_CODING, 0, dataInterface.getId(), coding, coding.length, 0);
  }

  private void applyControlLines() {
    int value = (dtr ? 1 : 0) | (rts ? 2 : 0);
    connection.controlTransfer(REQTYPE_HOST_TO_DEVICE_CLASS, SET_CONTROL_LINE_STATE, value, dataInterface.getId(), null, 0, 0);
  }
}
