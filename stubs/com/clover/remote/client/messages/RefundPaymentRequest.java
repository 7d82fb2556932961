// Stand-in for the Clover Remote Pay SDK: remote refund request
package com.clover.remote.client.messages;

/**
 * Unlike the SDK request, this stub has no full-refund flag.
 */
public class RefundPaymentRequest {
  private String paymentId;
  private String orderId;
  private Long amount;

  public RefundPaymentRequest() {}

  public String getPaymentId() { return paymentId; }
  public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
  public String getOrderId() { return orderId; }
  public void setOrderId(String orderId) { this.orderId = orderId; }
  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
}
