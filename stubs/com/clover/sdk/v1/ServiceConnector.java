// Stand-in for the Clover Android SDK: base of the service connectors; the Clover services are not on this device
package com.clover.sdk.v1;

import android.accounts.Account;
import android.content.Context;
import android.util.Log;

public abstract class ServiceConnector {
  public interface OnServiceConnectedListener {
    void onServiceConnected(ServiceConnector connector);
    void onServiceDisconnected(ServiceConnector connector);
  }

  protected final Context context;
  protected final Account account;
  protected final OnServiceConnectedListener listener;

  protected ServiceConnector(Context context, Account account, OnServiceConnectedListener listener) {
    this.context = context;
    this.account = account;
    this.listener = listener;
  }

  /** The service is not there: nothing connects. */
  public boolean connect() {
    Log.w(getClass().getSimpleName(), "Clover service not available on this device");
    return false;
  }

  public void disconnect() {}
}
