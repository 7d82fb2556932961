// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): number helpers for printer replies (amounts parsed by the library's own Format)
package com.melmerex.android.controls;

public final class Util {
  private Util() {}

  /** A reply amount carries two implied decimals: "000000012345" is 123.45. */
  public static double doValueDecimal(String value) {
    return Format.DOUBLE.formatValue(value);
  }
}
