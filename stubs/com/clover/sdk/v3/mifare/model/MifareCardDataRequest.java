// Stand-in for the Clover Android SDK: request to read Mifare Classic blocks
package com.clover.sdk.v3.mifare.model;

public class MifareCardDataRequest {
  private final int blockNumber;
  private final int blockCount;
  private final MifareCardKey key;

  public MifareCardDataRequest(int blockNumber, int blockCount, MifareCardKey key) {
    this.blockNumber = blockNumber;
    this.blockCount = blockCount;
    this.key = key;
  }
}
