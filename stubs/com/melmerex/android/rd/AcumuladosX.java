// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): accumulated totals of an X report
package com.melmerex.android.rd;

public class AcumuladosX {
  private final String[] rows;

  public AcumuladosX(String data) {
    this.rows = data == null ? new String[0] : data.split("\n");
  }
}
