// Stand-in for the Clover Remote Pay SDK: remote refund response
package com.clover.remote.client.messages;

/**
 * The SDK response also carries order and payment ids, which this stub lacks.
 */
public class RefundPaymentResponse {
  private boolean success;
  private ResultCode result;
  private String reason;
  private String message;
  private com.clover.sdk.v3.payments.Refund refund;

  public RefundPaymentResponse() {}

  public boolean isSuccess() { return success; }
  public void setSuccess(boolean success) { this.success = success; }
  public ResultCode getResult() { return result; }
  public void setResult(ResultCode result) { this.result = result; }
  public String getReason() { return reason; }
  public void setReason(String reason) { this.reason = reason; }
  public String getMessage() { return message; }
  public void setMessage(String message) { this.message = message; }
  public com.clover.sdk.v3.payments.Refund getRefund() { return refund; }
  public void setRefund(com.clover.sdk.v3.payments.Refund refund) { this.refund = refund; }
}
