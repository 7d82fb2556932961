// Stand-in for the Clover Android SDK: printer service connector; no Clover printer service on this device
package com.clover.sdk.v1.printer;

import android.accounts.Account;
import android.content.Context;

import com.clover.sdk.v1.BindingException;
import com.clover.sdk.v1.ServiceConnector;

import java.util.List;

public class PrinterConnector extends ServiceConnector {
  public PrinterConnector(Context context, Account account, OnServiceConnectedListener listener) {
    super(context, account, listener);
  }

  public List<Printer> getPrinters() throws BindingException {
    throw new BindingException("Clover printer service not available on this device");
  }

  public TypeDetails getPrinterTypeDetails(Printer printer) throws BindingException {
    throw new BindingException("Clover printer service not available on this device");
  }
}
