// Stand-in for the Clover Remote Pay SDK: discount shown on the customer display
package com.clover.remote.order;

public class DisplayDiscount {
  private String name;
  private String amount;

  public DisplayDiscount() {}

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getAmount() { return amount; }
  public void setAmount(String amount) { this.amount = amount; }
}
