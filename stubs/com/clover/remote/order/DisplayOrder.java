// Stand-in for the Clover Remote Pay SDK: order shown on the customer display
package com.clover.remote.order;

/**
 * Unlike the SDK DisplayOrder, this stub has no tax or id fields.
 */
public class DisplayOrder {
  private String total;
  private String subtotal;
  private java.util.List<DisplayLineItem> lineItems;
  private java.util.List<DisplayDiscount> discounts;

  public DisplayOrder() {}

  public String getTotal() { return total; }
  public void setTotal(String total) { this.total = total; }
  public String getSubtotal() { return subtotal; }
  public void setSubtotal(String subtotal) { this.subtotal = subtotal; }
  public java.util.List<DisplayLineItem> getLineItems() { return lineItems; }
  public void setLineItems(java.util.List<DisplayLineItem> lineItems) { this.lineItems = lineItems; }
  public java.util.List<DisplayDiscount> getDiscounts() { return discounts; }
  public void setDiscounts(java.util.List<DisplayDiscount> discounts) { this.discounts = discounts; }
}
