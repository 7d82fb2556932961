// Stand-in for the Clover Android SDK: card data of a payment
package com.clover.sdk.v3.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class CardTransaction implements Parcelable {
  private String last4;
  private String referenceId;
  private String authCode;
  private CardType cardType;
  private java.util.Map<String, String> extra;
  private CardTransactionState state;

  public CardTransaction() {}

  public String getLast4() { return last4; }
  public void setLast4(String last4) { this.last4 = last4; }
  public String getReferenceId() { return referenceId; }
  public void setReferenceId(String referenceId) { this.referenceId = referenceId; }
  public String getAuthCode() { return authCode; }
  public void setAuthCode(String authCode) { this.authCode = authCode; }
  public CardType getCardType() { return cardType; }
  public void setCardType(CardType cardType) { this.cardType = cardType; }
  public java.util.Map<String, String> getExtra() { return extra; }
  public void setExtra(java.util.Map<String, String> extra) { this.extra = extra; }
  public CardTransactionState getState() { return state; }
  public void setState(CardTransactionState state) { this.state = state; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(last4);
    dest.writeValue(referenceId);
    dest.writeValue(authCode);
    dest.writeValue(cardType);
    dest.writeValue(extra);
    dest.writeValue(state);
  }

  public static final Parcelable.Creator<CardTransaction> CREATOR = new Parcelable.Creator<CardTransaction>() {
    @Override @SuppressWarnings("unchecked") public CardTransaction createFromParcel(Parcel in) {
      CardTransaction o = new CardTransaction();
      o.last4 = (String) in.readValue(CardTransaction.class.getClassLoader());
      o.referenceId = (String) in.readValue(CardTransaction.class.getClassLoader());
      o.authCode = (String) in.readValue(CardTransaction.class.getClassLoader());
      o.cardType = (CardType) in.readValue(CardTransaction.class.getClassLoader());
      o.extra = (java.util.Map<String, String>) in.readValue(CardTransaction.class.getClassLoader());
      o.state = (CardTransactionState) in.readValue(CardTransaction.class.getClassLoader());
      return o;
    }
    @Override public CardTransaction[] newArray(int size) { return new CardTransaction[size]; }
  };
}
