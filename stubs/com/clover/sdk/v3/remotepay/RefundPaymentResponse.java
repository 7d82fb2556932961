// Stand-in for the Clover Android Connector SDK: payment service response
package com.clover.sdk.v3.remotepay;

public class RefundPaymentResponse extends BaseResponse {
  private com.clover.sdk.v3.payments.Refund refund;
  private String orderId;
  private String paymentId;

  public RefundPaymentResponse() {}

  public com.clover.sdk.v3.payments.Refund getRefund() { return refund; }
  public void setRefund(com.clover.sdk.v3.payments.Refund refund) { this.refund = refund; }
  public String getOrderId() { return orderId; }
  public void setOrderId(String orderId) { this.orderId = orderId; }
  public String getPaymentId() { return paymentId; }
  public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
}
