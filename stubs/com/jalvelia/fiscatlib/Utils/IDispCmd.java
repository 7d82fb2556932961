// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): a customer display command
package com.jalvelia.fiscatlib.Utils;

public interface IDispCmd {
  byte[] getBytes();
}
