// Stand-in for the Clover Android SDK (renamed com.calvotro): payment service response
package com.calvotro.sdk.v3.remotepay;

public class RetrievePaymentResponse extends BaseResponse {
  public RetrievePaymentResponse() {}

}
