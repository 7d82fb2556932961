// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): customer display commands (ESC/POS customer display bytes)
package com.jalvelia.fiscatlib.Utils;

public final class DisplayCommand {
  public static final byte[] initialize = {0x1B, 0x40};
  public static final byte[] Clean = {0x0C};
  public static final byte[] OpenDrawer = {0x1B, 0x70, 0x00, 0x19, (byte) 0xFA};

  private DisplayCommand() {}

  /** ESC = n: routes the following bytes to peripheral n. */
  public static byte[] selectPeripheral(int peripheral) {
    return new byte[]{0x1B, 0x3D, (byte) peripheral};
  }
}
