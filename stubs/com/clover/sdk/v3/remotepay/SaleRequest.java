// Stand-in for the Clover Android Connector SDK: sale request
package com.clover.sdk.v3.remotepay;

import android.os.Parcel;
import android.os.Parcelable;

public class SaleRequest implements Parcelable {
  private Long amount;
  private String externalId;
  private Integer cardEntryMethods;
  private Boolean allowOfflinePayment;
  private Boolean disableDuplicateChecking;
  private Boolean disablePrinting;
  private Boolean disableReceiptSelection;
  private Boolean autoAcceptSignature;
  private Boolean autoAcceptPaymentConfirmations;
  private java.util.Map<String, String> regionalExtras;

  public SaleRequest() {}

  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }
  public Integer getCardEntryMethods() { return cardEntryMethods; }
  public void setCardEntryMethods(Integer cardEntryMethods) { this.cardEntryMethods = cardEntryMethods; }
  public Boolean getAllowOfflinePayment() { return allowOfflinePayment; }
  public void setAllowOfflinePayment(Boolean allowOfflinePayment) { this.allowOfflinePayment = allowOfflinePayment; }
  public Boolean getDisableDuplicateChecking() { return disableDuplicateChecking; }
  public void setDisableDuplicateChecking(Boolean disableDuplicateChecking) { this.disableDuplicateChecking = disableDuplicateChecking; }
  public Boolean getDisablePrinting() { return disablePrinting; }
  public void setDisablePrinting(Boolean disablePrinting) { this.disablePrinting = disablePrinting; }
  public Boolean getDisableReceiptSelection() { return disableReceiptSelection; }
  public void setDisableReceiptSelection(Boolean disableReceiptSelection) { this.disableReceiptSelection = disableReceiptSelection; }
  public Boolean getAutoAcceptSignature() { return autoAcceptSignature; }
  public void setAutoAcceptSignature(Boolean autoAcceptSignature) { this.autoAcceptSignature = autoAcceptSignature; }
  public Boolean getAutoAcceptPaymentConfirmations() { return autoAcceptPaymentConfirmations; }
  public void setAutoAcceptPaymentConfirmations(Boolean autoAcceptPaymentConfirmations) { this.autoAcceptPaymentConfirmations = autoAcceptPaymentConfirmations; }
  public java.util.Map<String, String> getRegionalExtras() { return regionalExtras; }
  public void setRegionalExtras(java.util.Map<String, String> regionalExtras) { this.regionalExtras = regionalExtras; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(amount);
    dest.writeValue(externalId);
    dest.writeValue(cardEntryMethods);
    dest.writeValue(allowOfflinePayment);
    dest.writeValue(disableDuplicateChecking);
    dest.writeValue(disablePrinting);
    dest.writeValue(disableReceiptSelection);
    dest.writeValue(autoAcceptSignature);
    dest.writeValue(autoAcceptPaymentConfirmations);
    dest.writeValue(regionalExtras);
  }

  public static final Parcelable.Creator<SaleRequest> CREATOR = new Parcelable.Creator<SaleRequest>() {
    @Override @SuppressWarnings("unchecked") public SaleRequest createFromParcel(Parcel in) {
      SaleRequest o = new SaleRequest();
      o.amount = (Long) in.readValue(SaleRequest.class.getClassLoader());
      o.externalId = (String) in.readValue(SaleRequest.class.getClassLoader());
      o.cardEntryMethods = (Integer) in.readValue(SaleRequest.class.getClassLoader());
      o.allowOfflinePayment = (Boolean) in.readValue(SaleRequest.class.getClassLoader());
      o.disableDuplicateChecking = (Boolean) in.readValue(SaleRequest.class.getClassLoader());
      o.disablePrinting = (Boolean) in.readValue(SaleRequest.class.getClassLoader());
      o.disableReceiptSelection = (Boolean) in.readValue(SaleRequest.class.getClassLoader());
      o.autoAcceptSignature = (Boolean) in.readValue(SaleRequest.class.getClassLoader());
      o.autoAcceptPaymentConfirmations = (Boolean) in.readValue(SaleRequest.class.getClassLoader());
      o.regionalExtras = (java.util.Map<String, String>) in.readValue(SaleRequest.class.getClassLoader());
      return o;
    }
    @Override public SaleRequest[] newArray(int size) { return new SaleRequest[size]; }
  };
}
