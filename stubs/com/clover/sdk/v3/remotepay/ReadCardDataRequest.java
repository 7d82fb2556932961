// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the external id, while the SDK request also carries card entry methods.
 */
public class ReadCardDataRequest implements Parcelable {
  private String externalId;

  public ReadCardDataRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<ReadCardDataRequest> CREATOR = new Parcelable.Creator<ReadCardDataRequest>() {
    @Override @SuppressWarnings("unchecked") public ReadCardDataRequest createFromParcel(Parcel in) {
      ReadCardDataRequest o = new ReadCardDataRequest();
      o.externalId = (String) in.readValue(ReadCardDataRequest.class.getClassLoader());
      return o;
    }
    @Override public ReadCardDataRequest[] newArray(int size) { return new ReadCardDataRequest[size]; }
  };
}
