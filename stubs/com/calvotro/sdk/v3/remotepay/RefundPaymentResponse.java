// Stand-in for the Clover Android SDK (renamed com.calvotro): payment service response
package com.calvotro.sdk.v3.remotepay;

public class RefundPaymentResponse extends BaseResponse {
  private com.calvotro.sdk.v3.payments.Refund refund;

  public RefundPaymentResponse() {}

  public com.calvotro.sdk.v3.payments.Refund getRefund() { return refund; }
  public void setRefund(com.calvotro.sdk.v3.payments.Refund refund) { this.refund = refund; }
}
