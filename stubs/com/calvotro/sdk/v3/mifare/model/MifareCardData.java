// Stand-in for the Clover Android SDK (renamed com.calvotro): data read from a Mifare card, as hex
package com.calvotro.sdk.v3.mifare.model;

public class MifareCardData {
  private final String cardData;

  public MifareCardData(String cardData) { this.cardData = cardData; }

  public String getCardData() { return cardData; }
}
