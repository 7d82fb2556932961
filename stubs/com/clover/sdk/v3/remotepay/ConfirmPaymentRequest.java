// Stand-in for the Clover Android Connector SDK: request to confirm a payment
package com.clover.sdk.v3.remotepay;

public class ConfirmPaymentRequest {
  private com.clover.sdk.v3.payments.Payment payment;

  public ConfirmPaymentRequest() {}

  public com.clover.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.clover.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
