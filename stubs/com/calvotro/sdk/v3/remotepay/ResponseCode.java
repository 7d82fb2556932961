// Stand-in for the Clover Android SDK (renamed com.calvotro): result code of a payment response
package com.calvotro.sdk.v3.remotepay;

public enum ResponseCode {
  SUCCESS, FAIL, UNSUPPORTED, CANCEL, ERROR
}
