// Stand-in for DantSu ESCPOS-ThermalPrinter-Android: a printer connection that buffers bytes and sends them
package com.dantsu.escposprinter.connection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class DeviceConnection {
  protected OutputStream outputStream;
  private final ByteArrayOutputStream data = new ByteArrayOutputStream();

  public abstract DeviceConnection connect() throws IOException;

  public boolean isConnected() {
    return outputStream != null;
  }

  public void write(byte[] bytes) {
    data.write(bytes, 0, bytes.length);
  }

  public void send() throws IOException {
    // When the connection is not open, this stub throws a plain IOException, whereas the library
    // throws its own EscPosConnectionException.
    if (outputStream == null) throw new IOException("Printer not connected");
    outputStream.write(data.toByteArray());
    outputStream.flush();
    data.reset();
  }

  public DeviceConnection disconnect() {
    try {
      if (outputStream != null) outputStream.close();
    } catch (IOException ignored) {
      // already closed
    }
    outputStream = null;
    return this;
  }
}
