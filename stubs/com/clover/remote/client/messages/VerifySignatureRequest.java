// Stand-in for the Clover Remote Pay SDK: remote request to verify a signature
package com.clover.remote.client.messages;

public class VerifySignatureRequest {
  private com.clover.sdk.v3.payments.Payment payment;

  public VerifySignatureRequest() {}

  public com.clover.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.clover.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
