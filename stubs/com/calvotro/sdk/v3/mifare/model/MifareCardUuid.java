// Stand-in for the Clover Android SDK (renamed com.calvotro): uid of the card on the reader
package com.calvotro.sdk.v3.mifare.model;

public class MifareCardUuid {
  private final String cardCardUuid;

  public MifareCardUuid(String cardCardUuid) { this.cardCardUuid = cardCardUuid; }

  public String getCardCardUuid() { return cardCardUuid; }
}
