// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): S2 status reply of the printer
package com.melmerex.android.rd;

public class S2PrinterData {
  private final String[] rows;

  public S2PrinterData(String data) {
    this.rows = data == null ? new String[0] : data.split("\n");
  }
}
