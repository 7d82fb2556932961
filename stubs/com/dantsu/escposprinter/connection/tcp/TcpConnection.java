// Stand-in for DantSu ESCPOS-ThermalPrinter-Android: TCP printer connection
package com.dantsu.escposprinter.connection.tcp;

import com.dantsu.escposprinter.connection.DeviceConnection;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TcpConnection extends DeviceConnection {
  private final String address;
  private final int port;
  private final int timeout;
  private Socket socket;

  public TcpConnection(String address, int port) {
    this(address, port, 30);
  }

  public TcpConnection(String address, int port, int timeoutSeconds) {
    this.address = address;
    this.port = port;
    this.timeout = timeoutSeconds * 1000;
  }

  @Override public TcpConnection connect() throws IOException {
    if (isConnected()) return this;
    socket = new Socket();
    socket.connect(new InetSocketAddress(address, port), timeout);
    outputStream = socket.getOutputStream();
    return this;
  }

  @Override public TcpConnection disconnect() {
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
