// Stand-in for the Clover Android SDK: details of a printer type
package com.clover.sdk.v1.printer;

public class TypeDetails {
  private final int numDotsWidth;

  public TypeDetails(int numDotsWidth) { this.numDotsWidth = numDotsWidth; }

  public int getNumDotsWidth() { return numDotsWidth; }
}
