// Stand-in for the Kozen sub-LCD library: error of the secondary screen
package com.android.sublcdlibrary;

public class SubLcdException extends Exception {
  public SubLcdException(String message) { super(message); }
}
