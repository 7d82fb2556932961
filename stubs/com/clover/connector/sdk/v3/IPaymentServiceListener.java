// Stand-in for the Clover Android Connector SDK: listener interface of the payment service AIDL
package com.clover.connector.sdk.v3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPaymentServiceListener extends IInterface {
  String DESCRIPTOR = "com.clover.connector.sdk.v3.IPaymentServiceListener";

  /**
   * Unlike AIDL-generated stubs, it has no onTransact, so incoming calls get only Binder's default
   * handling.
   */
  abstract class Stub extends Binder implements IPaymentServiceListener {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override public IBinder asBinder() { return this; }

    public static IPaymentServiceListener asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface local = obj.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IPaymentServiceListener) return (IPaymentServiceListener) local;
      return new Proxy(obj);
    }

    private static class Proxy implements IPaymentServiceListener {
      private final IBinder remote;
      Proxy(IBinder remote) { this.remote = remote; }
      @Override public IBinder asBinder() { return remote; }
    }
  }
}
