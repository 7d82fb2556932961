// Stand-in for the TFHKA fiscal printer library (renamed com.melmerex): status and error of the fiscal printer
package com.melmerex.android.controls;

public class PrinterStatus {
  private final int printerStatusCode;
  private final int printerErrorCode;
  private final boolean errorValidity;
  private final String printerStatusDescription;
  private final String printerErrorDescription;

  public PrinterStatus(int printerStatusCode, int printerErrorCode, boolean errorValidity,
                       String printerStatusDescription, String printerErrorDescription) {
    this.printerStatusCode = printerStatusCode;
    this.printerErrorCode = printerErrorCode;
    this.errorValidity = errorValidity;
    this.printerStatusDescription = printerStatusDescription;
    this.printerErrorDescription = printerErrorDescription;
  }

  @Override public String toString() {
    return "Status " + printerStatusCode + " (" + printerStatusDescription + "), error " + printerErrorCode
        + " (" + printerErrorDescription + ")" + (errorValidity ? "" : " [no answer]");
  }
}
