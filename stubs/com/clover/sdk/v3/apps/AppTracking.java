// Stand-in for the Clover Android SDK: app tracking data the AIDL marshals
package com.clover.sdk.v3.apps;

import android.os.Parcel;
import android.os.Parcelable;

public class AppTracking implements Parcelable {
  private String applicationName;

  public AppTracking() {}

  public String getApplicationName() { return applicationName; }
  public void setApplicationName(String applicationName) { this.applicationName = applicationName; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(applicationName);
  }

  public static final Parcelable.Creator<AppTracking> CREATOR = new Parcelable.Creator<AppTracking>() {
    @Override @SuppressWarnings("unchecked") public AppTracking createFromParcel(Parcel in) {
      AppTracking o = new AppTracking();
      o.applicationName = (String) in.readValue(AppTracking.class.getClassLoader());
      return o;
    }
    @Override public AppTracking[] newArray(int size) { return new AppTracking[size]; }
  };
}
