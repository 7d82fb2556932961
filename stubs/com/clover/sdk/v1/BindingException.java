// Stand-in for the Clover Android SDK: the Clover service could not be bound
package com.clover.sdk.v1;

public class BindingException extends Exception {
  public BindingException(String message) { super(message); }
}
