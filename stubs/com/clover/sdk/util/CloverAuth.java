// Stand-in for the Clover Android SDK: result of a Clover sign-in
package com.clover.sdk.util;

public final class CloverAuth {
  private CloverAuth() {}

  public static class AuthResult {
    private final String errorMessage;

    public AuthResult(String errorMessage) { this.errorMessage = errorMessage; }

    public String getErrorMessage() { return errorMessage; }
  }
}
