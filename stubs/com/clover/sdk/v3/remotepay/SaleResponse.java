// Stand-in for the Clover Android Connector SDK: payment service response
package com.clover.sdk.v3.remotepay;

public class SaleResponse extends BaseResponse {
  private com.clover.sdk.v3.payments.Payment payment;

  public SaleResponse() {}

  public com.clover.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.clover.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
