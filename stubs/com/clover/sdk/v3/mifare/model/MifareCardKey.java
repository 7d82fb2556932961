// Stand-in for the Clover Android SDK: key used to read or write a Mifare block
package com.clover.sdk.v3.mifare.model;

public class MifareCardKey {
  private final int keyType;
  private final int keyIndex;
  private final int keyMode;
  private final String key;

  public MifareCardKey(int keyType, int keyIndex, int keyMode, String key) {
    this.keyType = keyType;
    this.keyIndex = keyIndex;
    this.keyMode = keyMode;
    this.key = key;
  }
}
