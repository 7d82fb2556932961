// Stand-in for the Clover Android SDK (renamed com.calvotro): remote request to verify a signature
package com.calvotro.remote.client.messages;

public class VerifySignatureRequest {
  private com.calvotro.sdk.v3.payments.Payment payment;

  public VerifySignatureRequest() {}

  public com.calvotro.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.calvotro.sdk.v3.payments.Payment payment) { this.payment = payment; }
}
