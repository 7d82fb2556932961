// Stand-in for the Clover Remote Pay SDK: makes the connector to a remote Clover device; no device is reached from here, so it reports the device absent
package com.clover.remote.client;

import android.os.Handler;
import android.os.Looper;

import com.clover.remote.client.messages.CloverDeviceErrorEvent;
import com.clover.remote.client.messages.RefundPaymentRequest;
import com.clover.remote.client.messages.RefundPaymentResponse;
import com.clover.remote.client.messages.ResultCode;
import com.clover.remote.client.messages.SaleRequest;
import com.clover.remote.client.messages.SaleResponse;
import com.clover.remote.client.messages.VerifySignatureRequest;
import com.clover.remote.order.DisplayOrder;
import com.clover.sdk.v3.payments.Payment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CloverConnectorFactory {
  private CloverConnectorFactory() {}

  /**
   * The SDK returns a connector that talks to the device over a WebSocket at the configured
   * endpoint; this stub returns one that only reports the device absent.
   */
  public static ICloverConnector createICloverConnector(WebSocketCloverDeviceConfiguration configuration) {
    return new AbsentDeviceConnector(configuration);
  }

  private static final class AbsentDeviceConnector implements ICloverConnector {
    private final List<DefaultCloverConnectorListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String message;

    AbsentDeviceConnector(WebSocketCloverDeviceConfiguration configuration) {
      this.message = "Clover device not available at " + configuration.getEndpoint();
    }

    @Override public void addCloverConnectorListener(DefaultCloverConnectorListener listener) { listeners.add(listener); }
    @Override public void removeCloverConnectorListener(DefaultCloverConnectorListener listener) { listeners.remove(listener); }

    @Override public void initializeConnection() {
      handler.post(() -> {
        for (DefaultCloverConnectorListener l : listeners) {
          l.onDeviceError(new CloverDeviceErrorEvent(CloverDeviceErrorEvent.ErrorType.COMMUNICATION_ERROR, message));
          l.onDeviceDisconnected();
        }
      });
    }

    @Override public void dispose() { listeners.clear(); }

    @Override public void sale(SaleRequest request) {
      handler.post(() -> {
        for (DefaultCloverConnectorListener l : listeners) {
          SaleResponse response = new SaleResponse();
          response.setSuccess(false);
          response.setResult(ResultCode.ERROR);
          response.setReason(message);
          l.onSaleResponse(response);
        }
      });
    }

    @Override public void refundPayment(RefundPaymentRequest request) {
      handler.post(() -> {
        for (DefaultCloverConnectorListener l : listeners) {
          RefundPaymentResponse response = new RefundPaymentResponse();
          response.setSuccess(false);
          response.setResult(ResultCode.ERROR);
          response.setReason(message);
          l.onRefundPaymentResponse(response);
        }
      });
    }

    /**
     * These do nothing in this stub, whereas the SDK sends them on to the device.
     */
    @Override public void acceptPayment(Payment payment) {}
    @Override public void acceptSignature(VerifySignatureRequest request) {}
    @Override public void resetDevice() {}
    @Override public void showDisplayOrder(DisplayOrder order) {}
    @Override public void showWelcomeScreen() {}
    @Override public void showThankYouScreen() {}
  }
}
