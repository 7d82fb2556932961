// Stand-in for the iPOS printer service AIDL (com.iposprinter.iposprinterservice): printer service interface; the service is not on this device, so a remote binder answers every job with a failure
package com.iposprinter.iposprinterservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPosPrinterService extends IInterface {
  String DESCRIPTOR = "com.iposprinter.iposprinterservice.IPosPrintService";
  /** Status reported when no printer service answers. */
  int PRINTER_UNKNOWN = -1;

  int getPrinterStatus();

  void printerInit(IPosPrinterCallback callback);

  void setPrinterPrintAlignment(int alignment, IPosPrinterCallback callback);

  void printSpecifiedTypeText(String text, String typeface, int fontSize, IPosPrinterCallback callback);

  void printBlankLines(int lines, int height, IPosPrinterCallback callback);

  void printQRCode(String data, int moduleSize, int errorCorrectionLevel, IPosPrinterCallback callback);

  void printerPerformPrint(int feedLines, IPosPrinterCallback callback);

  abstract class Stub extends Binder implements IPosPrinterService {
    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    @Override public IBinder asBinder() { return this; }

    public static IPosPrinterService asInterface(IBinder obj) {
      if (obj == null) return null;
      IInterface local = obj.queryLocalInterface(DESCRIPTOR);
      if (local instanceof IPosPrinterService) return (IPosPrinterService) local;
      // A generated AIDL stub would wrap a remote binder in a proxy that forwards each call. This
      // wrapper never contacts the binder: it reports status -1 and fails every job through the
      // callback.
      return new Unavailable(obj);
    }

    private static final class Unavailable implements IPosPrinterService {
      private static final String MESSAGE = "iPOS printer service not available";
      private final IBinder remote;

      Unavailable(IBinder remote) { this.remote = remote; }

      @Override public IBinder asBinder() { return remote; }

      @Override public int getPrinterStatus() { return PRINTER_UNKNOWN; }

      @Override public void printerInit(IPosPrinterCallback callback) { fail(callback); }

      @Override public void setPrinterPrintAlignment(int alignment, IPosPrinterCallback callback) { fail(callback); }

      @Override public void printSpecifiedTypeText(String text, String typeface, int fontSize, IPosPrinterCallback callback) { fail(callback); }

      @Override public void printBlankLines(int lines, int height, IPosPrinterCallback callback) { fail(callback); }

      @Override public void printQRCode(String data, int moduleSize, int errorCorrectionLevel, IPosPrinterCallback callback) { fail(callback); }

      @Override public void printerPerformPrint(int feedLines, IPosPrinterCallback callback) { fail(callback); }

      private static void fail(IPosPrinterCallback callback) {
        if (callback == null) return;
        callback.onRaiseException(PRINTER_UNKNOWN, MESSAGE);
        callback.onRunResult(false);
      }
    }
  }
}
