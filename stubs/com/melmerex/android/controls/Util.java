// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): number helpers for printer replies
package com.melmerex.android.controls;

public final class Util {
  private Util() {}

  /** A reply amount carries two implied decimals: "000000012345" is 123.45. */
  public static double doValueDecimal(String value) {
    String digits = value.trim();
    boolean negative = digits.startsWith("-");
    if (negative) digits = digits.substring(1);
    double amount = Long.parseLong(digits) / 100.0;
    return negative ? -amount : amount;
  }
}
