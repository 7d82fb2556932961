/*
 * Defines the Binder IPC contract for a payment service. Callers register IPaymentServiceListener
 * objects and issue operations such as sale, auth, refund, void and closeout, each as a call that
 * returns nothing. A client gets an IPaymentServiceV3 from Stub.asInterface. In the same process
 * that is the service object itself; otherwise it is a Proxy that packs the arguments into a
 * Parcel and sends them under a numbered transaction. On the service side, Stub.onTransact checks
 * the interface token, reads the arguments back in the same order and calls the matching abstract
 * method. The _Parcel helpers carry nullable Parcelable arguments, and Default supplies a
 * do-nothing implementation.
 */
package com.clover.connector.sdk.v3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.clover.sdk.v1.configuration.UIConfiguration;
import com.clover.sdk.v3.apps.AppTracking;
import com.clover.sdk.v3.base.Challenge;
import com.clover.sdk.v3.payments.Payment;
import com.clover.sdk.v3.remotepay.AuthRequest;
import com.clover.sdk.v3.remotepay.CapturePreAuthRequest;
import com.clover.sdk.v3.remotepay.CloseoutRequest;
import com.clover.sdk.v3.remotepay.ManualRefundRequest;
import com.clover.sdk.v3.remotepay.PreAuthRequest;
import com.clover.sdk.v3.remotepay.ReadCardDataRequest;
import com.clover.sdk.v3.remotepay.RefundPaymentRequest;
import com.clover.sdk.v3.remotepay.RetrievePaymentRequest;
import com.clover.sdk.v3.remotepay.SaleRequest;
import com.clover.sdk.v3.remotepay.TipAdjustAuthRequest;
import com.clover.sdk.v3.remotepay.VaultCardRequest;
import com.clover.sdk.v3.remotepay.VerifySignatureRequest;
import com.clover.sdk.v3.remotepay.VoidPaymentRefundRequest;
import com.clover.sdk.v3.remotepay.VoidPaymentRequest;

public interface IPaymentServiceV3 extends IInterface
{
  /**
   * Interface token that every Proxy request writes first and that onTransact checks with
   * enforceInterface. Both processes must use exactly this string, or the check throws a
   * SecurityException and the call never reaches the implementation.
   */
  String DESCRIPTOR = "com.clover.connector.sdk.v3.IPaymentServiceV3";

  /**
   * The listener crosses the process boundary as a binder object rather than being copied. The
   * receiving side rebuilds it with IPaymentServiceListener.Stub.asInterface.
   */
  void addPaymentServiceListener(IPaymentServiceListener listener) throws RemoteException;
  
  void removePaymentServiceListener(IPaymentServiceListener listener) throws RemoteException;
  
  /**
   * The request is sent as a Parcelable with a presence flag, so a null SaleRequest arrives at the
   * service as null rather than failing in transit.
   */
  void sale(SaleRequest request) throws RemoteException;
  
  void acceptSignature(VerifySignatureRequest request) throws RemoteException;
  
  void rejectSignature(VerifySignatureRequest request) throws RemoteException;
  
  void acceptPayment(Payment payment) throws RemoteException;
  
  /**
   * Both arguments go into one parcel, payment first and challenge second. onTransact reads them
   * in that same order, so swapping either side would hand each object to the wrong CREATOR.
   */
  void rejectPayment(Payment payment, Challenge challenge) throws RemoteException;
  
  void auth(AuthRequest request) throws RemoteException;
  
  void preAuth(PreAuthRequest request) throws RemoteException;
  
  void capturePreAuth(CapturePreAuthRequest request) throws RemoteException;
  
  void tipAdjustAuth(TipAdjustAuthRequest request) throws RemoteException;
  
  void voidPayment(VoidPaymentRequest request) throws RemoteException;
  
  void refundPayment(RefundPaymentRequest request) throws RemoteException;
  
  void manualRefund(ManualRefundRequest request) throws RemoteException;
  
  /**
   * The argument travels as a raw int with no presence flag, so it always has a value, unlike
   * vaultCardWithRequest, which sends a nullable VaultCardRequest.
   */
  void vaultCard(int value) throws RemoteException;
  
  void retrievePendingPayments() throws RemoteException;
  
  void readCardData(ReadCardDataRequest request) throws RemoteException;
  
  void retrievePayment(RetrievePaymentRequest request) throws RemoteException;
  
  void closeout(CloseoutRequest request) throws RemoteException;
  
  void sendAppTracking(AppTracking tracking) throws RemoteException;
  
  void setUIConfiguration(UIConfiguration configuration) throws RemoteException;
  
  void sendDebugLog(String log) throws RemoteException;
  
  void voidPaymentRefund(VoidPaymentRefundRequest request) throws RemoteException;
  
  void resetDevice() throws RemoteException;
  
  void vaultCardWithRequest(VaultCardRequest request) throws RemoteException;
  
  /**
   * Takes the same PreAuthRequest type as preAuth but uses its own transaction code 26, so the
   * service side can tell the two entry points apart.
   */
  void preAuthV2(PreAuthRequest request) throws RemoteException;

  
  /**
   * Service-side base class: a concrete service extends Stub, implements the payment methods and
   * returns the Stub as its IBinder. Incoming transactions then reach those methods through
   * onTransact.
   */
  public abstract class Stub extends Binder implements IPaymentServiceV3
  {
    /**
     * Transaction codes 1 through 26 line up with the declaration order of the interface methods
     * and start at Binder's first call code. Proxy writes the same numbers as literals, so both
     * lists must change together. New calls should take the next free number, because renumbering
     * would make a peer built with the old numbers run the wrong method.
     */
    static final int TRANSACTION_addPaymentServiceListener = 1;
    static final int TRANSACTION_removePaymentServiceListener = 2;
    static final int TRANSACTION_sale = 3;
    static final int TRANSACTION_acceptSignature = 4;
    static final int TRANSACTION_rejectSignature = 5;
    static final int TRANSACTION_acceptPayment = 6;
    static final int TRANSACTION_rejectPayment = 7;
    static final int TRANSACTION_auth = 8;
    static final int TRANSACTION_preAuth = 9;
    static final int TRANSACTION_capturePreAuth = 10;
    static final int TRANSACTION_tipAdjustAuth = 11;
    static final int TRANSACTION_voidPayment = 12;
    static final int TRANSACTION_refundPayment = 13;
    static final int TRANSACTION_manualRefund = 14;
    static final int TRANSACTION_vaultCard = 15;
    static final int TRANSACTION_retrievePendingPayments = 16;
    static final int TRANSACTION_readCardData = 17;
    static final int TRANSACTION_retrievePayment = 18;
    static final int TRANSACTION_closeout = 19;
    static final int TRANSACTION_sendAppTracking = 20;
    static final int TRANSACTION_setUIConfiguration = 21;
    static final int TRANSACTION_sendDebugLog = 22;
    static final int TRANSACTION_voidPaymentRefund = 23;
    static final int TRANSACTION_resetDevice = 24;
    static final int TRANSACTION_vaultCardWithRequest = 25;
    static final int TRANSACTION_preAuthV2 = 26;

    /**
     * attachInterface records this object under DESCRIPTOR, which is what lets queryLocalInterface
     * in asInterface find it when client and service share a process.
     */
    public Stub() {
      attachInterface(this, IPaymentServiceV3.DESCRIPTOR);
    }

    
    /**
     * Turns a raw IBinder, typically one received from a service connection, into a callable
     * IPaymentServiceV3. A null binder yields null instead of a Proxy that would fail on its first
     * call.
     */
    public static IPaymentServiceV3 asInterface(IBinder binder) {
      if (binder == null)
        return null; 
      // If the binder belongs to a Stub in this process, queryLocalInterface returns that Stub.
      // The cast then gives direct method calls with no parceling, so argument objects are shared
      // by reference rather than copied.
      IInterface iInterface = binder.queryLocalInterface(IPaymentServiceV3.DESCRIPTOR);
      if (iInterface != null && iInterface instanceof IPaymentServiceV3)
        return (IPaymentServiceV3)iInterface; 
      // Otherwise the binder is a handle to another process. Each call through the returned Proxy
      // is marshalled and blocks until the remote side replies.
      return new Proxy(binder);
    }


    
    /**
     * A Stub is itself the Binder, so it returns itself; Proxy instead returns the remote handle
     * it wraps.
     */
    public IBinder asBinder() {
      return this;
    }


    
    /**
     * Dispatches one incoming transaction. It returns true when the code was handled here and
     * otherwise leaves the code to Binder's default handling. Exceptions thrown by an
     * implementation method propagate out of this method rather than being written as a reply
     * here.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Only application call codes carry the interface token at the front of the parcel. System
      // codes such as INTERFACE_TRANSACTION are sent without one, so checking them would misread
      // their data.
      if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
        data.enforceInterface(IPaymentServiceV3.DESCRIPTOR);
      }
      // Answers a descriptor query by writing the interface name, which lets a caller learn which
      // interface sits behind an unknown binder.
      if (code == INTERFACE_TRANSACTION) {
        reply.writeString(IPaymentServiceV3.DESCRIPTOR);
        return true;
      }
      // Every branch reads exactly what the matching Proxy method wrote, in the same order. It
      // then calls the implementation and writes an empty no-exception header, which the caller's
      // readException consumes.
      switch (code) {
        case TRANSACTION_addPaymentServiceListener:
          // readStrongBinder gives back the binder the client wrote with writeStrongInterface.
          // asInterface wraps it so the service can call the listener back in the client's
          // process.
          addPaymentServiceListener(IPaymentServiceListener.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          break;
        case TRANSACTION_removePaymentServiceListener:
          removePaymentServiceListener(IPaymentServiceListener.Stub.asInterface(data.readStrongBinder()));
          reply.writeNoException();
          break;
        case TRANSACTION_sale:
          // readTypedObject first reads the presence int, so a request the client sent as null is
          // passed to sale as null.
          sale(IPaymentServiceV3._Parcel.readTypedObject(data, SaleRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_acceptSignature:
          acceptSignature(IPaymentServiceV3._Parcel.readTypedObject(data, VerifySignatureRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_rejectSignature:
          rejectSignature(IPaymentServiceV3._Parcel.readTypedObject(data, VerifySignatureRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_acceptPayment:
          acceptPayment(IPaymentServiceV3._Parcel.readTypedObject(data, Payment.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_rejectPayment:
          // The two reads run in sequence on the same parcel: the Payment's bytes are consumed
          // before the Challenge's flag is read, matching the write order in Proxy.rejectPayment.
          rejectPayment(IPaymentServiceV3._Parcel.readTypedObject(data, Payment.CREATOR),
              IPaymentServiceV3._Parcel.readTypedObject(data, Challenge.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_auth:
          auth(IPaymentServiceV3._Parcel.readTypedObject(data, AuthRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_preAuth:
          preAuth(IPaymentServiceV3._Parcel.readTypedObject(data, PreAuthRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_capturePreAuth:
          capturePreAuth(IPaymentServiceV3._Parcel.readTypedObject(data, CapturePreAuthRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_tipAdjustAuth:
          tipAdjustAuth(IPaymentServiceV3._Parcel.readTypedObject(data, TipAdjustAuthRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_voidPayment:
          voidPayment(IPaymentServiceV3._Parcel.readTypedObject(data, VoidPaymentRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_refundPayment:
          refundPayment(IPaymentServiceV3._Parcel.readTypedObject(data, RefundPaymentRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_manualRefund:
          manualRefund(IPaymentServiceV3._Parcel.readTypedObject(data, ManualRefundRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_vaultCard:
          // Plain int with no presence flag, matching Proxy.vaultCard's writeInt.
          vaultCard(data.readInt());
          reply.writeNoException();
          break;
        case TRANSACTION_retrievePendingPayments:
          // No arguments follow the interface token for this code or for resetDevice, so nothing
          // is read before the call.
          retrievePendingPayments();
          reply.writeNoException();
          break;
        case TRANSACTION_readCardData:
          readCardData(IPaymentServiceV3._Parcel.readTypedObject(data, ReadCardDataRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_retrievePayment:
          retrievePayment(IPaymentServiceV3._Parcel.readTypedObject(data, RetrievePaymentRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_closeout:
          closeout(IPaymentServiceV3._Parcel.readTypedObject(data, CloseoutRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_sendAppTracking:
          sendAppTracking(IPaymentServiceV3._Parcel.readTypedObject(data, AppTracking.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_setUIConfiguration:
          setUIConfiguration(IPaymentServiceV3._Parcel.readTypedObject(data, UIConfiguration.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_sendDebugLog:
          // Read with readString to mirror writeString in Proxy.sendDebugLog, which also carries a
          // null string.
          sendDebugLog(data.readString());
          reply.writeNoException();
          break;
        case TRANSACTION_voidPaymentRefund:
          voidPaymentRefund(IPaymentServiceV3._Parcel.readTypedObject(data, VoidPaymentRefundRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_resetDevice:
          resetDevice();
          reply.writeNoException();
          break;
        case TRANSACTION_vaultCardWithRequest:
          vaultCardWithRequest(IPaymentServiceV3._Parcel.readTypedObject(data, VaultCardRequest.CREATOR));
          reply.writeNoException();
          break;
        case TRANSACTION_preAuthV2:
          preAuthV2(IPaymentServiceV3._Parcel.readTypedObject(data, PreAuthRequest.CREATOR));
          reply.writeNoException();
          break;
        default:
          // Codes outside 1 through 26 go to Binder's own handler, which deals with the system
          // transactions it knows.
          return super.onTransact(code, data, reply, flags);
      }
      // Reached only after a matched case has called its method and written the reply header,
      // telling the binder driver the transaction was consumed.
      return true;
    }

    private static class Proxy implements IPaymentServiceV3 { Proxy(IBinder remote) {
        this.mRemote = remote;
      }
      /**
       * Binder handle to the remote Stub. It is set once in the constructor and used for every
       * transaction.
       */
      private IBinder mRemote;
      /**
       * Returns the wrapped remote handle, so callers can compare proxies or watch the remote
       * process by its binder.
       */
      public IBinder asBinder() {
        return this.mRemote;
      }
      /**
       * Same name the remote side writes back for INTERFACE_TRANSACTION, so a local check and a
       * remote query agree.
       */
      public String getInterfaceDescriptor() {
        return IPaymentServiceV3.DESCRIPTOR;
      }
      /**
       * All Proxy methods follow one pattern: obtain two pooled parcels, write the token and
       * arguments, transact with flags 0, read the exception status and recycle both parcels
       * whatever happens.
       */
      public void addPaymentServiceListener(IPaymentServiceListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          // Must come first, because onTransact's enforceInterface reads the token from the start
          // of the parcel before any argument.
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          // The listener is written as a binder reference, not a copy, which is how the service
          // can later call back into this process.
          data.writeStrongInterface(listener);
          // Flags 0 makes this a two-way call: the thread blocks until onTransact on the other
          // side has run and filled reply.
          this.mRemote.transact(1, data, reply, 0);
          // Rethrows, in this process, a supported exception the remote method reported through
          // the reply header. After a successful call it just consumes the no-exception marker.
          reply.readException();
        } finally {
          // The finally block returns both parcels to the pool even when transact or readException
          // throws; without it each failed call would leak two parcels.
          reply.recycle();
          data.recycle();
        } 
      }

      public void removePaymentServiceListener(IPaymentServiceListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          data.writeStrongInterface(listener);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      /**
       * Same pattern as addPaymentServiceListener, with the SaleRequest written through _Parcel's
       * flagged encoding and sent under code 3.
       */
      public void sale(SaleRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          // Flags 0 tells writeToParcel that the object is a call argument rather than a return
          // value.
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void acceptSignature(VerifySignatureRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void rejectSignature(VerifySignatureRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void acceptPayment(Payment payment) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, payment, 0);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      /**
       * Writes two flagged objects back to back; either may be null on its own, because each
       * carries its own presence int.
       */
      public void rejectPayment(Payment payment, Challenge challenge) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, payment, 0);
          // Written after payment because onTransact reads Payment first; reversing only one side
          // would corrupt both values.
          IPaymentServiceV3._Parcel.writeTypedObject(data, challenge, 0);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void auth(AuthRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void preAuth(PreAuthRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void capturePreAuth(CapturePreAuthRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void tipAdjustAuth(TipAdjustAuthRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void voidPayment(VoidPaymentRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(12, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void refundPayment(RefundPaymentRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void manualRefund(ManualRefundRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      /**
       * Unlike the typed-request methods, this writes the int directly, so the remote side reads
       * it with readInt and there is no null case.
       */
      public void vaultCard(int value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          data.writeInt(value);
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      /**
       * Sends only the interface token; the call carries no arguments, and resetDevice works the
       * same way under code 24.
       */
      public void retrievePendingPayments() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void readCardData(ReadCardDataRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void retrievePayment(RetrievePaymentRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void closeout(CloseoutRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(19, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void sendAppTracking(AppTracking tracking) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, tracking, 0);
          this.mRemote.transact(20, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void setUIConfiguration(UIConfiguration configuration) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, configuration, 0);
          this.mRemote.transact(21, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      /**
       * writeString accepts null, and onTransact's readString hands that null to sendDebugLog.
       */
      public void sendDebugLog(String log) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          data.writeString(log);
          this.mRemote.transact(22, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void voidPaymentRefund(VoidPaymentRefundRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(23, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void resetDevice() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          this.mRemote.transact(24, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      public void vaultCardWithRequest(VaultCardRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(25, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      }

      /**
       * Uses code 26 rather than preAuth's 9 although the argument type is identical, so each code
       * reaches its own method on the service.
       */
      public void preAuthV2(PreAuthRequest request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken(IPaymentServiceV3.DESCRIPTOR);
          IPaymentServiceV3._Parcel.writeTypedObject(data, request, 0);
          this.mRemote.transact(26, data, reply, 0);
          reply.readException();
        } finally {
          reply.recycle();
          data.recycle();
        } 
      } }
  }  class _Parcel { private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T value, int flags) {
      // Writes a presence flag before the object: 1 followed by the object's own fields when it is
      // present, or a lone 0 for null. For example, a null CloseoutRequest takes just one int in
      // the parcel.
      if (value != null) {
        // The flag must come before writeToParcel, because readTypedObject decides whether to call
        // the CREATOR by reading this int first.
        parcel.writeInt(1);
        value.writeToParcel(parcel, flags);
      } else {
        // Nothing follows the zero, so the next argument's data starts right after it.
        parcel.writeInt(0);
      } 
    }

    
    /**
     * Reverse of writeTypedObject: it reads the presence int and builds the object with the given
     * CREATOR only when the int is nonzero. Any nonzero value counts as present, though the writer
     * only ever sends 1.
     */
    private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
      // The CREATOR must consume exactly the bytes writeToParcel produced; otherwise every later
      // read in the same transaction, such as the Challenge in rejectPayment, starts at the wrong
      // offset.
      if (parcel.readInt() != 0) {
        return creator.createFromParcel(parcel);
      }
      // A zero flag means the sender passed null, so no object bytes follow and null is returned
      // to the caller.
      return null;
    } }

  /**
   * Implementation in which every method returns immediately without doing anything. Code that
   * needs an IPaymentServiceV3 but has no real service can hold one safely.
   */
  class Default implements IPaymentServiceV3 {
    public void acceptPayment(Payment payment) throws RemoteException {}

    public void acceptSignature(VerifySignatureRequest request) throws RemoteException {}

    public void addPaymentServiceListener(IPaymentServiceListener listener) throws RemoteException {}

    /**
     * There is no binder behind this object, so it returns null; code that needs a binder from it,
     * for example to send across processes, gets nothing.
     */
    public IBinder asBinder() {
      return null;
    }

    public void auth(AuthRequest request) throws RemoteException {}

    public void capturePreAuth(CapturePreAuthRequest request) throws RemoteException {}

    public void closeout(CloseoutRequest request) throws RemoteException {}

    public void manualRefund(ManualRefundRequest request) throws RemoteException {}

    public void preAuth(PreAuthRequest request) throws RemoteException {}

    public void preAuthV2(PreAuthRequest request) throws RemoteException {}

    public void readCardData(ReadCardDataRequest request) throws RemoteException {}

    public void refundPayment(RefundPaymentRequest request) throws RemoteException {}

    public void rejectPayment(Payment payment, Challenge challenge) throws RemoteException {}

    public void rejectSignature(VerifySignatureRequest request) throws RemoteException {}

    public void removePaymentServiceListener(IPaymentServiceListener listener) throws RemoteException {}

    public void resetDevice() throws RemoteException {}

    public void retrievePayment(RetrievePaymentRequest request) throws RemoteException {}

    public void retrievePendingPayments() throws RemoteException {}

    public void sale(SaleRequest request) throws RemoteException {}

    public void sendAppTracking(AppTracking tracking) throws RemoteException {}

    public void sendDebugLog(String log) throws RemoteException {}

    public void setUIConfiguration(UIConfiguration configuration) throws RemoteException {}

    public void tipAdjustAuth(TipAdjustAuthRequest request) throws RemoteException {}

    public void vaultCard(int value) throws RemoteException {}

    public void vaultCardWithRequest(VaultCardRequest request) throws RemoteException {}

    public void voidPayment(VoidPaymentRequest request) throws RemoteException {}

    public void voidPaymentRefund(VoidPaymentRefundRequest request) throws RemoteException {}
  }

}
