// Stand-in for the Clover Android Connector SDK: manual refund request
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class ManualRefundRequest implements Parcelable {
  private Long amount;
  private String externalId;
  private Integer cardEntryMethods;
  private Boolean disableDuplicateChecking;
  private Boolean disablePrinting;
  private Boolean disableReceiptSelection;

  public ManualRefundRequest() {}

  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }
  public Integer getCardEntryMethods() { return cardEntryMethods; }
  public void setCardEntryMethods(Integer cardEntryMethods) { this.cardEntryMethods = cardEntryMethods; }
  public Boolean getDisableDuplicateChecking() { return disableDuplicateChecking; }
  public void setDisableDuplicateChecking(Boolean disableDuplicateChecking) { this.disableDuplicateChecking = disableDuplicateChecking; }
  public Boolean getDisablePrinting() { return disablePrinting; }
  public void setDisablePrinting(Boolean disablePrinting) { this.disablePrinting = disablePrinting; }
  public Boolean getDisableReceiptSelection() { return disableReceiptSelection; }
  public void setDisableReceiptSelection(Boolean disableReceiptSelection) { this.disableReceiptSelection = disableReceiptSelection; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(amount);
    dest.writeValue(externalId);
    dest.writeValue(cardEntryMethods);
    dest.writeValue(disableDuplicateChecking);
    dest.writeValue(disablePrinting);
    dest.writeValue(disableReceiptSelection);
  }

  public static final Parcelable.Creator<ManualRefundRequest> CREATOR = new Parcelable.Creator<ManualRefundRequest>() {
    @Override @SuppressWarnings("unchecked") public ManualRefundRequest createFromParcel(Parcel in) {
      ManualRefundRequest o = new ManualRefundRequest();
      o.amount = (Long) in.readValue(ManualRefundRequest.class.getClassLoader());
      o.externalId = (String) in.readValue(ManualRefundRequest.class.getClassLoader());
      o.cardEntryMethods = (Integer) in.readValue(ManualRefundRequest.class.getClassLoader());
      o.disableDuplicateChecking = (Boolean) in.readValue(ManualRefundRequest.class.getClassLoader());
      o.disablePrinting = (Boolean) in.readValue(ManualRefundRequest.class.getClassLoader());
      o.disableReceiptSelection = (Boolean) in.readValue(ManualRefundRequest.class.getClassLoader());
      return o;
    }
    @Override public ManualRefundRequest[] newArray(int size) { return new ManualRefundRequest[size]; }
  };
}
