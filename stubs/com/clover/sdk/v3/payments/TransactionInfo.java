// Stand-in for the Clover Android SDK: transaction details of a payment
package com.clover.sdk.v3.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class TransactionInfo implements Parcelable {
  private String cardTypeLabel;
  private Integer installmentsQuantity;

  public TransactionInfo() {}

  public String getCardTypeLabel() { return cardTypeLabel; }
  public void setCardTypeLabel(String cardTypeLabel) { this.cardTypeLabel = cardTypeLabel; }
  public Integer getInstallmentsQuantity() { return installmentsQuantity; }
  public void setInstallmentsQuantity(Integer installmentsQuantity) { this.installmentsQuantity = installmentsQuantity; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(cardTypeLabel);
    dest.writeValue(installmentsQuantity);
  }

  public static final Parcelable.Creator<TransactionInfo> CREATOR = new Parcelable.Creator<TransactionInfo>() {
    @Override @SuppressWarnings("unchecked") public TransactionInfo createFromParcel(Parcel in) {
      TransactionInfo o = new TransactionInfo();
      o.cardTypeLabel = (String) in.readValue(TransactionInfo.class.getClassLoader());
      o.installmentsQuantity = (Integer) in.readValue(TransactionInfo.class.getClassLoader());
      return o;
    }
    @Override public TransactionInfo[] newArray(int size) { return new TransactionInfo[size]; }
  };
}
