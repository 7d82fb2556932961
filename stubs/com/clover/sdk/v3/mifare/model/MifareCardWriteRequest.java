// Stand-in for the Clover Android SDK: request to write a Mifare block
package com.clover.sdk.v3.mifare.model;

public class MifareCardWriteRequest {
  private final MifareCardDataRequest target;
  private final String data;

  public MifareCardWriteRequest(MifareCardDataRequest target, String data) {
    this.target = target;
    this.data = data;
  }
}
