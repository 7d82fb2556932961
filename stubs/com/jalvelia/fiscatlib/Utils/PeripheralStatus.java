// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): status of a peripheral
package com.jalvelia.fiscatlib.Utils;

public enum PeripheralStatus {
  READY, NOT_CONNECTED, ERROR
}
