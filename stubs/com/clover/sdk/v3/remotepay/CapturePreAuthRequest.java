// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the external id, while the SDK request also carries payment id, amount and tip.
 */
public class CapturePreAuthRequest implements Parcelable {
  private String externalId;

  public CapturePreAuthRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<CapturePreAuthRequest> CREATOR = new Parcelable.Creator<CapturePreAuthRequest>() {
    @Override @SuppressWarnings("unchecked") public CapturePreAuthRequest createFromParcel(Parcel in) {
      CapturePreAuthRequest o = new CapturePreAuthRequest();
      o.externalId = (String) in.readValue(CapturePreAuthRequest.class.getClassLoader());
      return o;
    }
    @Override public CapturePreAuthRequest[] newArray(int size) { return new CapturePreAuthRequest[size]; }
  };
}
