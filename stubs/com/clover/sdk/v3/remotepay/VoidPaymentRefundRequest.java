// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class VoidPaymentRefundRequest implements Parcelable {
  private String externalId;

  public VoidPaymentRefundRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<VoidPaymentRefundRequest> CREATOR = new Parcelable.Creator<VoidPaymentRefundRequest>() {
    @Override @SuppressWarnings("unchecked") public VoidPaymentRefundRequest createFromParcel(Parcel in) {
      VoidPaymentRefundRequest o = new VoidPaymentRefundRequest();
      o.externalId = (String) in.readValue(VoidPaymentRefundRequest.class.getClassLoader());
      return o;
    }
    @Override public VoidPaymentRefundRequest[] newArray(int size) { return new VoidPaymentRefundRequest[size]; }
  };
}
