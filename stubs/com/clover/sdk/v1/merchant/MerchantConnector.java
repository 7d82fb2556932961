// Stand-in for the Clover Android SDK: merchant service connector; no merchant service on this device
package com.clover.sdk.v1.merchant;

import android.accounts.Account;
import android.content.Context;

import com.clover.sdk.v1.ServiceConnector;

public class MerchantConnector extends ServiceConnector {
  public MerchantConnector(Context context, Account account, OnServiceConnectedListener listener) {
    super(context, account, listener);
  }

  /** Null: no merchant service answers on this device. */
  public Merchant getMerchant() {
    return null;
  }
}
