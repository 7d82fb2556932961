// Stand-in for DantSu ESCPOS-ThermalPrinter-Android: Bluetooth SPP printer connection
package com.dantsu.escposprinter.connection.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.dantsu.escposprinter.connection.DeviceConnection;

import java.io.IOException;
import java.util.UUID;

public class BluetoothConnection extends DeviceConnection {
  private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
  private final BluetoothDevice device;
  private BluetoothSocket socket;

  public BluetoothConnection(BluetoothDevice device) { this.device = device; }

  @Override public BluetoothConnection connect() throws IOException {
    if (isConnected()) return this;
    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
    socket.connect();
    outputStream = socket.getOutputStream();
    return this;
  }

  @Override public BluetoothConnection disconnect() {
    super.disconnect();
    try {
      if (socket != null) socket.close();
    } catch (IOException ignored) {
      // already closed
    }
    socket = null;
    return this;
  }
}
