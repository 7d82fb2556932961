// Stand-in for the Clover Android SDK (renamed com.calvotro): request to write a Mifare block
package com.calvotro.sdk.v3.mifare.model;

public class MifareCardWriteRequest {
  private final MifareCardDataRequest target;
  private final String data;

  public MifareCardWriteRequest(MifareCardDataRequest target, String data) {
    this.target = target;
    this.data = data;
  }
}
