// Stand-in for the Clover Android SDK (renamed com.calvotro): payment service response
package com.calvotro.sdk.v3.remotepay;

public class SaleResponse extends BaseResponse {
  private com.calvotro.sdk.v3.payments.Payment payment;

  public SaleResponse() {}

  public com.calvotro.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.calvotro.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
