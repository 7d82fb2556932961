// Stand-in for the Clover Android Connector SDK: request to verify a signature
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifySignatureRequest implements Parcelable {
  private com.clover.sdk.v3.payments.Payment payment;

  public VerifySignatureRequest() {}

  public com.clover.sdk.v3.payments.Payment getPayment() { return payment; }
  public void setPayment(com.clover.sdk.v3.payments.Payment payment) { this.payment = payment; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(payment);
  }

  public static final Parcelable.Creator<VerifySignatureRequest> CREATOR = new Parcelable.Creator<VerifySignatureRequest>() {
    @Override @SuppressWarnings("unchecked") public VerifySignatureRequest createFromParcel(Parcel in) {
      VerifySignatureRequest o = new VerifySignatureRequest();
      o.payment = (com.clover.sdk.v3.payments.Payment) in.readValue(VerifySignatureRequest.class.getClassLoader());
      return o;
    }
    @Override public VerifySignatureRequest[] newArray(int size) { return new VerifySignatureRequest[size]; }
  };
}
