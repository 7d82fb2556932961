// Stand-in for the Clover Android SDK (renamed com.calvotro): the Clover service could not be bound
package com.calvotro.sdk.v1;

public class BindingException extends Exception {
  public BindingException(String message) { super(message); }
}
