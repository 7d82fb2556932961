// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the external id, while the SDK request also has options such as allowing open tabs.
 */
public class CloseoutRequest implements Parcelable {
  private String externalId;

  public CloseoutRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<CloseoutRequest> CREATOR = new Parcelable.Creator<CloseoutRequest>() {
    @Override @SuppressWarnings("unchecked") public CloseoutRequest createFromParcel(Parcel in) {
      CloseoutRequest o = new CloseoutRequest();
      o.externalId = (String) in.readValue(CloseoutRequest.class.getClassLoader());
      return o;
    }
    @Override public CloseoutRequest[] newArray(int size) { return new CloseoutRequest[size]; }
  };
}
