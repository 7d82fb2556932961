// Stand-in for the Clover Android SDK: Clover sign-in task base; no Clover sign-in service is on this device
package com.clover.sdk.util;

import android.accounts.AuthenticatorException;
import android.app.Activity;

import java.io.IOException;

public abstract class AuthTask {
  protected final Activity activity;

  public AuthTask(Activity activity) { this.activity = activity; }

  protected void onAuthComplete(boolean success, CloverAuth.AuthResult result) {}

  protected void onIOException(IOException e) {}

  protected void onAuthenticatorException(AuthenticatorException e) {}
}
