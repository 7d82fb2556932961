// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): connection settings of a peripheral
package com.jalvelia.fiscatlib.Utils;

public class Config {
  /** 1: TCP to remoteHost:remotePort; 2: local socket named by remoteHost. */
  private byte connMode;
  private String remoteHost;
  private int remotePort;

  public byte getConnMode() { return connMode; }
  public void setConnMode(byte connMode) { this.connMode = connMode; }
  public String getRemoteHost() { return remoteHost; }
  public void setRemoteHost(String remoteHost) { this.remoteHost = remoteHost; }
  public int getRemotePort() { return remotePort; }
  public void setRemotePort(int remotePort) { this.remotePort = remotePort; }
}
