// Stand-in for the Clover Android SDK: request to read Mifare Ultralight pages
package com.clover.sdk.v3.mifare.model;

public class MifareCardLightDataRequest {
  private final int pageCount;

  public MifareCardLightDataRequest(int pageCount) { this.pageCount = pageCount; }
}
