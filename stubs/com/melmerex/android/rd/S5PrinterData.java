// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): S5 status reply of the printer
package com.melmerex.android.rd;

public class S5PrinterData {
  private final String[] rows;

  public S5PrinterData(String data) {
    this.rows = data == null ? new String[0] : data.split("\n");
  }
}
