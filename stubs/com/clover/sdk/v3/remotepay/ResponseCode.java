// Stand-in for the Clover Android Connector SDK: result code of a payment response
package com.clover.sdk.v3.remotepay;

public enum ResponseCode {
  SUCCESS, FAIL, UNSUPPORTED, CANCEL, ERROR
}
