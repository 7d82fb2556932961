// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcels only the external id, while the SDK AuthRequest also carries the amount.
 */
public class AuthRequest implements Parcelable {
  private String externalId;

  public AuthRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<AuthRequest> CREATOR = new Parcelable.Creator<AuthRequest>() {
    @Override @SuppressWarnings("unchecked") public AuthRequest createFromParcel(Parcel in) {
      AuthRequest o = new AuthRequest();
      o.externalId = (String) in.readValue(AuthRequest.class.getClassLoader());
      return o;
    }
    @Override public AuthRequest[] newArray(int size) { return new AuthRequest[size]; }
  };
}
