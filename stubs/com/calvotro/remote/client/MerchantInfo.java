// Stand-in for the Clover Android SDK (renamed com.calvotro): merchant of a remote Clover device
package com.calvotro.remote.client;

public class MerchantInfo {
  private final String merchantName;

  public MerchantInfo(String merchantName) { this.merchantName = merchantName; }

  public String getMerchantName() { return merchantName; }
}
