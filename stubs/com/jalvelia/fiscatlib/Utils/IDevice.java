// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): a connection to a peripheral
package com.jalvelia.fiscatlib.Utils;

public interface IDevice {
  void setConfig(Config cfg);
  Config getConfig();
  boolean isActive();
  boolean open() throws Exception;
  void close();
  boolean writeBuffer(byte[] buf, int off, int len) throws Exception;
  byte[] readBuffer(int timeout) throws Exception;
}
