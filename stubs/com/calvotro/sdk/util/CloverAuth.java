// Stand-in for the Clover Android SDK (renamed com.calvotro): result of a Clover sign-in
package com.calvotro.sdk.util;

public final class CloverAuth {
  private CloverAuth() {}

  public static class AuthResult {
    private final String errorMessage;

    public AuthResult(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorMessage() { return errorMessage; }
  }
}
