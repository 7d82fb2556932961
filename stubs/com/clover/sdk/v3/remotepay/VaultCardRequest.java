// Stand-in for the Clover Android Connector SDK: request that the payment service AIDL marshals
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class VaultCardRequest implements Parcelable {
  private String externalId;

  public VaultCardRequest() {}

  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(externalId);
  }

  public static final Parcelable.Creator<VaultCardRequest> CREATOR = new Parcelable.Creator<VaultCardRequest>() {
    @Override @SuppressWarnings("unchecked") public VaultCardRequest createFromParcel(Parcel in) {
      VaultCardRequest o = new VaultCardRequest();
      o.externalId = (String) in.readValue(VaultCardRequest.class.getClassLoader());
      return o;
    }
    @Override public VaultCardRequest[] newArray(int size) { return new VaultCardRequest[size]; }
  };
}
