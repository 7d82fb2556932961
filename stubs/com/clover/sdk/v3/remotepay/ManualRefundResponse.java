// Stand-in for the Clover Android Connector SDK: payment service response
package com.clover.sdk.v3.remotepay;

public class ManualRefundResponse extends BaseResponse {
  public ManualRefundResponse() {}

}
