// Stand-in for the Clover Android SDK: data read from a Mifare card, as hex
package com.clover.sdk.v3.mifare.model;

public class MifareCardData {
  private final String cardData;

  public MifareCardData(String cardData) { this.cardData = cardData; }

  public String getCardData() { return cardData; }
}
