// Stand-in for the Clover Android SDK (renamed com.calvotro): tip added event
package com.calvotro.sdk.v3.remotepay;

public class TipAdded {
  private Long tipAmount;

  public TipAdded() {}

  public Long getTipAmount() { return tipAmount; }
  public void setTipAmount(Long tipAmount) { this.tipAmount = tipAmount; }
}
