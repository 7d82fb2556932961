// Stand-in for the Clover Android Connector SDK: fields every payment response carries
package com.clover.sdk.v3.remotepay;

public class BaseResponse {
  private Boolean success;
  private ResponseCode result;
  private String reason;
  private String message;

  public BaseResponse() {}

  public Boolean getSuccess() { return success; }
  public void setSuccess(Boolean success) { this.success = success; }
  public ResponseCode getResult() { return result; }
  public void setResult(ResponseCode result) { this.result = result; }
  public String getReason() { return reason; }
  public void setReason(String reason) { this.reason = reason; }
  public String getMessage() { return message; }
  public void setMessage(String message) { this.message = message; }
}
