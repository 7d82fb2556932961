// Stand-in for the Clover Android SDK: UI configuration the AIDL marshals
package com.clover.sdk.v1.configuration;

import android.os.Parcel;
import android.os.Parcelable;

public class UIConfiguration implements Parcelable {
  private String name;

  public UIConfiguration() {}

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(name);
  }

  public static final Parcelable.Creator<UIConfiguration> CREATOR = new Parcelable.Creator<UIConfiguration>() {
    @Override @SuppressWarnings("unchecked") public UIConfiguration createFromParcel(Parcel in) {
      UIConfiguration o = new UIConfiguration();
      o.name = (String) in.readValue(UIConfiguration.class.getClassLoader());
      return o;
    }
    @Override public UIConfiguration[] newArray(int size) { return new UIConfiguration[size]; }
  };
}
