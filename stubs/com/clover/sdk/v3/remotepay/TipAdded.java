// Stand-in for the Clover Android Connector SDK: tip added event
package com.clover.sdk.v3.remotepay;

public class TipAdded {
  private Long tipAmount;

  public TipAdded() {}

  public Long getTipAmount() { return tipAmount; }
  public void setTipAmount(Long tipAmount) { this.tipAmount = tipAmount; }
}
