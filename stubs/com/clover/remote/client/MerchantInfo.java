// Stand-in for the Clover Remote Pay SDK: merchant of a remote Clover device
package com.clover.remote.client;

public class MerchantInfo {
  private final String merchantName;

  public MerchantInfo(String merchantName) { this.merchantName = merchantName; }

  public String getMerchantName() { return merchantName; }
}
