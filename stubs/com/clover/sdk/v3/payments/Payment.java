// Stand-in for the Clover Android SDK: a payment
package com.clover.sdk.v3.payments;

import android.os.Parcel;
import android.os.Parcelable;

public class Payment implements Parcelable {
  private String id;
  private Long amount;
  private Long tipAmount;
  private String externalPaymentId;
  private String note;
  private Reference order;
  private CardTransaction cardTransaction;
  private TransactionInfo transactionInfo;

  public Payment() {}

  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
  public Long getTipAmount() { return tipAmount; }
  public void setTipAmount(Long tipAmount) { this.tipAmount = tipAmount; }
  public String getExternalPaymentId() { return externalPaymentId; }
  public void setExternalPaymentId(String externalPaymentId) { this.externalPaymentId = externalPaymentId; }
  public String getNote() { return note; }
  public void setNote(String note) { this.note = note; }
  public Reference getOrder() { return order; }
  public void setOrder(Reference order) { this.order = order; }
  public CardTransaction getCardTransaction() { return cardTransaction; }
  public void setCardTransaction(CardTransaction cardTransaction) { this.cardTransaction = cardTransaction; }
  public TransactionInfo getTransactionInfo() { return transactionInfo; }
  public void setTransactionInfo(TransactionInfo transactionInfo) { this.transactionInfo = transactionInfo; }

  @Override public int describeContents() { return 0; }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeValue(id);
    dest.writeValue(amount);
    dest.writeValue(tipAmount);
    dest.writeValue(externalPaymentId);
    dest.writeValue(note);
    dest.writeValue(order);
    dest.writeValue(cardTransaction);
    dest.writeValue(transactionInfo);
  }

  public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
    @Override @SuppressWarnings("unchecked") public Payment createFromParcel(Parcel in) {
      Payment o = new Payment();
      o.id = (String) in.readValue(Payment.class.getClassLoader());
      o.amount = (Long) in.readValue(Payment.class.getClassLoader());
      o.tipAmount = (Long) in.readValue(Payment.class.getClassLoader());
      o.externalPaymentId = (String) in.readValue(Payment.class.getClassLoader());
      o.note = (String) in.readValue(Payment.class.getClassLoader());
      o.order = (Reference) in.readValue(Payment.class.getClassLoader());
      o.cardTransaction = (CardTransaction) in.readValue(Payment.class.getClassLoader());
      o.transactionInfo = (TransactionInfo) in.readValue(Payment.class.getClassLoader());
      return o;
    }
    @Override public Payment[] newArray(int size) { return new Payment[size]; }
  };

  public boolean hasNote() { return note != null; }
}
