// Stand-in for the Clover Android SDK: reference to an order
package com.clover.sdk.v3.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class Reference implements Parcelable {
  private String id;

  public Reference() {}

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
  }

  public static final Parcelable.Creator<Reference> CREATOR = new Parcelable.Creator<Reference>() {
    @Override @SuppressWarnings("unchecked") public Reference createFromParcel(Parcel in) {
      Reference o = new Reference();
      o.id = (String) in.readValue(Reference.class.getClassLoader());
      return o;
    }
    @Override public Reference[] newArray(int size) { return new Reference[size]; }
  };
}
