// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): customer display commands (ESC/POS customer display bytes)
package com.jalvelia.fiscatlib.Utils;

public final class DisplayCommand implements IDispCmd {
  public static final DisplayCommand initialize = new DisplayCommand(new byte[]{0x1B, 0x40});
  public static final DisplayCommand Clean = new DisplayCommand(new byte[]{0x0C});
  public static final DisplayCommand OpenDrawer = new DisplayCommand(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA});

  private final byte[] bytes;

  private DisplayCommand(byte[] bytes) { this.bytes = bytes; }

  /** ESC = n: routes the following bytes to peripheral n. */
  public static DisplayCommand selectPeripheral(int peripheral) {
    return new DisplayCommand(new byte[]{0x1B, 0x3D, (byte) peripheral});
  }

  @Override public byte[] getBytes() { return bytes.clone(); }
}
