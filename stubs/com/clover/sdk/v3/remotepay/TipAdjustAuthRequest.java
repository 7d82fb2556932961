// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class TipAdjustAuthRequest implements Parcelable {
  private String externalId;

  public TipAdjustAuthRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<TipAdjustAuthRequest> CREATOR = new Parcelable.Creator<TipAdjustAuthRequest>() {
    @Override @SuppressWarnings("unchecked") public TipAdjustAuthRequest createFromParcel(Parcel in) {
      TipAdjustAuthRequest o = new TipAdjustAuthRequest();
      o.externalId = (String) in.readValue(TipAdjustAuthRequest.class.getClassLoader());
      return o;
    }
    @Override public TipAdjustAuthRequest[] newArray(int size) { return new TipAdjustAuthRequest[size]; }
  };
}
