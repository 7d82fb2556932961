// Stand-in for the iPOS printer service AIDL (com.iposprinter.iposprinterservice): result callback of a print call
package com.iposprinter.iposprinterservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPosPrinterCallback extends IInterface {
  String DESCRIPTOR = "com.iposprinter.iposprinterservice.IPosPrinterCallback";

  void onRunResult(boolean isSuccess);

  void onReturnString(String result);

  default void onRaiseException(int code, String msg) {}

  default void onPrintResult(int code, String msg) {}

  abstract class Stub extends Binder implements IPosPrinterCallback {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override public IBinder asBinder() { return this; }
  }
}
