// Stand-in for the Clover Android SDK: base of the print jobs; no Clover printer on this device
package com.clover.sdk.v1.printer.job;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

public abstract class PrintJob {
  public void print(Context context, Account account) {
    Log.w("PrintJob", "Clover printer not available on this device; " + getClass().getSimpleName() + " not printed");
  }
}
