// Stand-in for the Clover Remote Pay SDK: remote sale request
package com.clover.remote.client.messages;

/**
 * Holds only a few of the SDK sale options; tip settings and card entry methods, present in the
 * SDK request, are absent here.
 */
public class SaleRequest {
  private Long amount;
  private String externalId;
  private Boolean disablePrinting;
  private Boolean disableReceiptSelection;
  private Boolean autoAcceptPaymentConfirmations;
  private Boolean autoAcceptSignature;
  private java.util.Map<String, String> regionalExtras;

  public SaleRequest(Long amount, String externalId) {
    this.amount = amount;
    this.externalId = externalId;
  }

  public Long getAmount() { return amount; }
  public void setAmount(Long amount) { this.amount = amount; }
  public String getExternalId() { return externalId; }
  public void setExternalId(String externalId) { this.externalId = externalId; }
  public Boolean getDisablePrinting() { return disablePrinting; }
  public void setDisablePrinting(Boolean disablePrinting) { this.disablePrinting = disablePrinting; }
  public Boolean getDisableReceiptSelection() { return disableReceiptSelection; }
  public void setDisableReceiptSelection(Boolean disableReceiptSelection) { this.disableReceiptSelection = disableReceiptSelection; }
  public Boolean getAutoAcceptPaymentConfirmations() { return autoAcceptPaymentConfirmations; }
  public void setAutoAcceptPaymentConfirmations(Boolean autoAcceptPaymentConfirmations) { this.autoAcceptPaymentConfirmations = autoAcceptPaymentConfirmations; }
  public Boolean getAutoAcceptSignature() { return autoAcceptSignature; }
  public void setAutoAcceptSignature(Boolean autoAcceptSignature) { this.autoAcceptSignature = autoAcceptSignature; }
  public java.util.Map<String, String> getRegionalExtras() { return regionalExtras; }
  public void setRegionalExtras(java.util.Map<String, String> regionalExtras) { this.regionalExtras = regionalExtras; }
}
