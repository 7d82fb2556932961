// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the external id, while the SDK PreAuthRequest also carries the amount.
 */
public class PreAuthRequest implements Parcelable {
  private String externalId;

  public PreAuthRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<PreAuthRequest> CREATOR = new Parcelable.Creator<PreAuthRequest>() {
    @Override @SuppressWarnings("unchecked") public PreAuthRequest createFromParcel(Parcel in) {
      PreAuthRequest o = new PreAuthRequest();
      o.externalId = (String) in.readValue(PreAuthRequest.class.getClassLoader());
      return o;
    }
    @Override public PreAuthRequest[] newArray(int size) { return new PreAuthRequest[size]; }
  };
}
