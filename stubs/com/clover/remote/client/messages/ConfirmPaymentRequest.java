// Stand-in for the Clover Remote Pay SDK: remote request to confirm a payment
package com.clover.remote.client.messages;

public class ConfirmPaymentRequest {
  private com.clover.sdk.v3.payments.Payment payment;

  public ConfirmPaymentRequest() {}

  public com.clover.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.clover.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
