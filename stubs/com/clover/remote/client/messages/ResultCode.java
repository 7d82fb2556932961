// Stand-in for the Clover Remote Pay SDK: result code of a remote pay response
package com.clover.remote.client.messages;

public enum ResultCode {
  SUCCESS, FAIL, UNSUPPORTED, CANCEL, ERROR
}
