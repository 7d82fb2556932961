// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class VoidPaymentRequest implements Parcelable {
  private String externalId;

  public VoidPaymentRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<VoidPaymentRequest> CREATOR = new Parcelable.Creator<VoidPaymentRequest>() {
    @Override @SuppressWarnings("unchecked") public VoidPaymentRequest createFromParcel(Parcel in) {
      VoidPaymentRequest o = new VoidPaymentRequest();
      o.externalId = (String) in.readValue(VoidPaymentRequest.class.getClassLoader());
      return o;
    }
    @Override public VoidPaymentRequest[] newArray(int size) { return new VoidPaymentRequest[size]; }
  };
}
