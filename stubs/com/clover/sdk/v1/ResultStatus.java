// Stand-in for the Clover Android SDK: status of a service call
package com.clover.sdk.v1;

public class ResultStatus {
  private final int statusCode;
  private final String statusMessage;

  public ResultStatus(int statusCode, String statusMessage) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
  }

  public int getStatusCode() { return statusCode; }

  @Override public String toString() { return "ResultStatus{" + statusCode + ", " + statusMessage + "}"; }
}
