// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class RetrievePaymentRequest implements Parcelable {
  private String externalId;

  public RetrievePaymentRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<RetrievePaymentRequest> CREATOR = new Parcelable.Creator<RetrievePaymentRequest>() {
    @Override @SuppressWarnings("unchecked") public RetrievePaymentRequest createFromParcel(Parcel in) {
      RetrievePaymentRequest o = new RetrievePaymentRequest();
      o.externalId = (String) in.readValue(RetrievePaymentRequest.class.getClassLoader());
      return o;
    }
    @Override public RetrievePaymentRequest[] newArray(int size) { return new RetrievePaymentRequest[size]; }
  };
}
