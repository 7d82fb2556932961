// Stand-in for the Jalvelia peripheral library (com.jalvelia.fiscatlib): opens the printer and customer display connections and sends their queued buffers from a worker thread
package com.jalvelia.fiscatlib;

import android.content.Context;
import android.util.Log;

import com.jalvelia.fiscatlib.Utils.Config;
import com.jalvelia.fiscatlib.Utils.IDevice;
import com.jalvelia.fiscatlib.Utils.IDispCmd;
import com.jalvelia.fiscatlib.Utils.MutableInt;
import com.jalvelia.fiscatlib.Utils.PeripheralStatus;
import com.jalvelia.fiscatlib.Utils.SocketClient;
import com.jalvelia.fiscatlib.Utils.TcpClient;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class Detector {
  private static final String TAG = "Detector";
  private static final int ERROR_CONNECT = 1;
  private static final int ERROR_WRITE = 2;

  private final UIHandler handler;
  private Config printerConfig;
  private Config displayerConfig;
  private final BlockingQueue<byte[]> printQueue = new LinkedBlockingQueue<>();
  private final BlockingQueue<byte[]> displayQueue = new LinkedBlockingQueue<>();
  private volatile Thread worker;

  public Detector(UIHandler handler) { this.handler = handler; }

  public Detector(Context context, UIHandler handler) { this(handler); }

  public Config getPrinterConfig() { return printerConfig; }
  public void setPrinterConfig(Config printerConfig) { this.printerConfig = printerConfig; }
  public Config getDisplayerConfig() { return displayerConfig; }
  public void setDisplayerConfig(Config displayerConfig) { this.displayerConfig = displayerConfig; }

  public boolean isActive() {
    Thread t = worker;
    return t != null && t.isAlive();
  }

  /** Starts the worker that connects the peripherals and sends what is queued. */
  public synchronized boolean open() {
    if (isActive()) return true;
    Thread t = new Thread(this::run, "jalvelia-detector");
    t.setDaemon(true);
    worker = t;
    t.start();
    return true;
  }

  public synchronized void close() {
    Thread t = worker;
    worker = null;
    if (t != null) t.interrupt();
  }

  public void addPrintBuffer(byte[] buffer) {
    if (buffer != null) printQueue.add(buffer);
  }

  public void addPrintBuffers(List<byte[]> buffers) {
    for (byte[] b : buffers) addPrintBuffer(b);
  }

  public void addDisplayBuffer(byte[] command) {
    if (command != null) displayQueue.add(command);
  }

  /** Each element is a display command or raw bytes to show. */
  public void addDisplayBuffers(List<?> buffers) {
    for (Object o : buffers) {
      if (o instanceof IDispCmd) displayQueue.add(((IDispCmd) o).getBytes());
      else if (o instanceof byte[]) displayQueue.add((byte[]) o);
    }
  }

  private void run() {
    IDevice printer = null;
    IDevice displayer = null;
    try {
      while (worker == Thread.currentThread()) {
        byte[] p = printQueue.poll(50, TimeUnit.MILLISECONDS);
        if (p != null) {
          if (printer == null) printer = connect(printerConfig, UIHandler.DEVICE_PRINTER);
          if (printer != null && write(printer, p, UIHandler.DEVICE_PRINTER)) {
            notifyComplete(UIHandler.DEVICE_PRINTER);
          } else {
            printer = null;
          }
        }
        byte[] d = displayQueue.poll();
        if (d != null) {
          if (displayer == null) displayer = connect(displayerConfig, UIHandler.DEVICE_DISPLAYER);
          if (displayer != null && write(displayer, d, UIHandler.DEVICE_DISPLAYER)) {
            notifyComplete(UIHandler.DEVICE_DISPLAYER);
          } else {
            displayer = null;
          }
        }
      }
    } catch (InterruptedException ignored) {
      // closed
    } finally {
      if (printer != null) printer.close();
      if (displayer != null) displayer.close();
      if (worker == Thread.currentThread()) worker = null;
    }
  }

  private IDevice connect(Config config, int device) {
    if (config == null) {
      fail(device, ERROR_CONNECT);
      return null;
    }
    IDevice d = config.getConnMode() == 2 ? new SocketClient() : new TcpClient();
    d.setConfig(config);
    try {
      d.open();
      final MutableInt which = new MutableInt(device);
      handler.post(() -> {
        handler.onConnected(which);
        if (device == UIHandler.DEVICE_PRINTER) handler.onPrinterInitialized(PeripheralStatus.READY);
        else handler.onDisplayerInitialized(PeripheralStatus.READY);
      });
      return d;
    } catch (Exception e) {
      Log.w(TAG, "peripheral " + device + " not reachable: " + e.getMessage());
      d.close();
      fail(device, ERROR_CONNECT);
      return null;
    }
  }

  private boolean write(IDevice d, byte[] data, int device) {
    try {
      return d.writeBuffer(data, 0, data.length);
    } catch (Exception e) {
      Log.w(TAG, "write to peripheral " + device + " failed: " + e.getMessage());
      d.close();
      fail(device, ERROR_WRITE);
      final MutableInt which = new MutableInt(device);
      handler.post(() -> handler.onDisconnected(which));
      return false;
    }
  }

  private void notifyComplete(int device) {
    final MutableInt which = new MutableInt(device);
    handler.post(() -> handler.onCommandComplete(which));
  }

  private void fail(int device, int error) {
    final MutableInt which = new MutableInt(device);
    final MutableInt code = new MutableInt(error);
    handler.post(() -> handler.onCommunicationFailed(which, code));
  }
}
