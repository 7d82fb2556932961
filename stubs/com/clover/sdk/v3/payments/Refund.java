// Stand-in for the Clover Android SDK: a refund
package com.clover.sdk.v3.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class Refund implements Parcelable {
  private String id;
  private Long amount;
  private Payment payment;

  public Refund() {}

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
  public Payment getPayment() { return payment; }
  public void setPayment(Payment payment) { this.payment = payment; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeValue(amount);
    dest.writeValue(payment);
  }

  public static final Parcelable.Creator<Refund> CREATOR = new Parcelable.Creator<Refund>() {
    @Override @SuppressWarnings("unchecked") public Refund createFromParcel(Parcel in) {
      Refund o = new Refund();
      o.id = (String) in.readValue(Refund.class.getClassLoader());
      o.amount = (Long) in.readValue(Refund.class.getClassLoader());
      o.payment = (Payment) in.readValue(Refund.class.getClassLoader());
      return o;
    }
    @Override public Refund[] newArray(int size) { return new Refund[size]; }
  };
}
