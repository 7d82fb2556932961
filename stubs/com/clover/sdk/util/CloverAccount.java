// Stand-in for the Clover Android SDK: the Clover account of the device; this device has none
package com.clover.sdk.util;

import android.accounts.Account;
import android.content.Context;

public final class CloverAccount {
  private CloverAccount() {}

  /** Null: no Clover account is signed in on this device. */
  public static Account getAccount(Context context) {
    return null;
  }
}
