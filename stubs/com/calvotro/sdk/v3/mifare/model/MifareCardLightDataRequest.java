// Stand-in for the Clover Android SDK (renamed com.calvotro): request to read Mifare Ultralight pages
package com.calvotro.sdk.v3.mifare.model;

public class MifareCardLightDataRequest {
  private final int pageCount;

  public MifareCardLightDataRequest(int pageCount) { this.pageCount = pageCount; }
}
