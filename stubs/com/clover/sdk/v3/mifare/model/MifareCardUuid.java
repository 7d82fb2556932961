// Stand-in for the Clover Android SDK: uid of the card on the reader
package com.clover.sdk.v3.mifare.model;

public class MifareCardUuid {
  private final String cardCardUuid;

  public MifareCardUuid(String cardCardUuid) { this.cardCardUuid = cardCardUuid; }

  public String getCardCardUuid() { return cardCardUuid; }
}
