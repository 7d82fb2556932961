// Stand-in for the Clover Remote Pay SDK: line of an order shown on the customer display
package com.clover.remote.order;

public class DisplayLineItem {
  private String name;
  private String quantity;
  private String price;

  public DisplayLineItem() {}

  public String getName() { return name; }
  public void setName(String name) { this.name = name; }
  public String getQuantity() { return quantity; }
  public void setQuantity(String quantity) { this.quantity = quantity; }
  public String getPrice() { return price; }
  public void setPrice(String price) { this.price = price; }
}
