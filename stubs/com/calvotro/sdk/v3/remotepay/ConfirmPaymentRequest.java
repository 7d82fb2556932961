// Stand-in for the Clover Android SDK (renamed com.calvotro): request to confirm a payment
package com.calvotro.sdk.v3.remotepay;

public class ConfirmPaymentRequest {
  private com.calvotro.sdk.v3.payments.Payment payment;

  public ConfirmPaymentRequest() {}

  public com.calvotro.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.calvotro.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
