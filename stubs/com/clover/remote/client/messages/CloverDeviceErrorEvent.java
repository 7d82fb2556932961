// Stand-in for the Clover Remote Pay SDK: error event of a remote Clover device
package com.clover.remote.client.messages;

public class CloverDeviceErrorEvent {
  public enum ErrorType { COMMUNICATION_ERROR, VALIDATION_ERROR, EXCEPTION }

  private final ErrorType errorType;
  private final String message;

  public CloverDeviceErrorEvent(ErrorType errorType, String message) {
    this.errorType = errorType;
    this.message = message;
  }

  public ErrorType getErrorType() { return errorType; }
  public String getMessage() { return message; }
}
