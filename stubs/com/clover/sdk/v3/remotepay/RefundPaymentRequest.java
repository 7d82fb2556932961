// Stand-in for the Clover Android Connector SDK: refund of an earlier payment
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundPaymentRequest implements Parcelable {
  private String paymentId;
  private String orderId;
  private Long amount;
  private Boolean fullRefund;
  private Boolean disablePrinting;
  private Boolean disableReceiptSelection;

  public RefundPaymentRequest() {}

  public String getPaymentId() { return paymentId; }
  public void setPaymentId(String paymentId) { this.paymentId = paymentId; }
  public String getOrderId() { return orderId; }
  public void setOrderId(String orderId) { this.orderId = orderId; }
  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
  public Boolean getFullRefund() { return fullRefund; }
  public void setFullRefund(Boolean fullRefund) { this.fullRefund = fullRefund; }
  public Boolean getDisablePrinting() { return disablePrinting; }
  public void setDisablePrinting(Boolean disablePrinting) { this.disablePrinting = disablePrinting; }
  public Boolean getDisableReceiptSelection() { return disableReceiptSelection; }
  public void setDisableReceiptSelection(Boolean disableReceiptSelection) { this.disableReceiptSelection = disableReceiptSelection; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(paymentId);
    dest.writeValue(orderId);
    dest.writeValue(amount);
    dest.writeValue(fullRefund);
    dest.writeValue(disablePrinting);
    dest.writeValue(disableReceiptSelection);
  }

  public static final Parcelable.Creator<RefundPaymentRequest> CREATOR = new Parcelable.Creator<RefundPaymentRequest>() {
    @Override @SuppressWarnings("unchecked") public RefundPaymentRequest createFromParcel(Parcel in) {
      RefundPaymentRequest o = new RefundPaymentRequest();
      o.paymentId = (String) in.readValue(RefundPaymentRequest.class.getClassLoader());
      o.orderId = (String) in.readValue(RefundPaymentRequest.class.getClassLoader());
      o.amount = (Long) in.readValue(RefundPaymentRequest.class.getClassLoader());
      o.fullRefund = (Boolean) in.readValue(RefundPaymentRequest.class.getClassLoader());
      o.disablePrinting = (Boolean) in.readValue(RefundPaymentRequest.class.getClassLoader());
      o.disableReceiptSelection = (Boolean) in.readValue(RefundPaymentRequest.class.getClassLoader());
      return o;
    }
    @Override public RefundPaymentRequest[] newArray(int size) { return new RefundPaymentRequest[size]; }
  };
}
