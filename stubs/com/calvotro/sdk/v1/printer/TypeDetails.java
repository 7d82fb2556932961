// Stand-in for the Clover Android SDK (renamed com.calvotro): details of a printer type
package com.calvotro.sdk.v1.printer;

public class TypeDetails {
  private final int numDotsWidth;

  public TypeDetails(int numDotsWidth) { this.numDotsWidth = numDotsWidth; }

  public int getNumDotsWidth() { return numDotsWidth; }
}
