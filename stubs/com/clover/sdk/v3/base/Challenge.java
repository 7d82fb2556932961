// Stand-in for the Clover Android Connector SDK: payment challenge the AIDL marshals
package com.clover.sdk.v3.base;

import android.os.Parcel;
import android.os.Parcelable;

public class Challenge implements Parcelable {
  private String message;

  public Challenge() {}

  public String getMessage() { return message; }
  public void setMessage(String message) { this.message = message; }

  @Override public int describeContents() { return 0; }

  /**
   * Parcels only the message, while the SDK Challenge also carries its type and reason.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(message);
  }

  public static final Parcelable.Creator<Challenge> CREATOR = new Parcelable.Creator<Challenge>() {
    @Override @SuppressWarnings("unchecked") public Challenge createFromParcel(Parcel in) {
      Challenge o = new Challenge();
      o.message = (String) in.readValue(Challenge.class.getClassLoader());
      return o;
    }
    @Override public Challenge[] newArray(int size) { return new Challenge[size]; }
  };
}
