// Stand-in for the Clover Android SDK (renamed com.calvotro): result code of a remote pay response
package com.calvotro.remote.client.messages;

public enum ResultCode {
  SUCCESS, FAIL, UNSUPPORTED, CANCEL, ERROR
}
