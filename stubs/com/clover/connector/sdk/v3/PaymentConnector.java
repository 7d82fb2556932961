// Stand-in for the Clover Android Connector SDK: payment connector; the Clover payment service is not on this device, so every call answers that
package com.clover.connector.sdk.v3;

import android.accounts.Account;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.clover.sdk.v3.connector.IPaymentConnectorListener;
import com.clover.sdk.v3.remotepay.BaseResponse;
import com.clover.sdk.v3.remotepay.ManualRefundRequest;
import com.clover.sdk.v3.remotepay.ManualRefundResponse;
import com.clover.sdk.v3.remotepay.RefundPaymentRequest;
import com.clover.sdk.v3.remotepay.RefundPaymentResponse;
import com.clover.sdk.v3.remotepay.ResponseCode;
import com.clover.sdk.v3.remotepay.SaleRequest;
import com.clover.sdk.v3.remotepay.SaleResponse;

public class PaymentConnector {
  private static final String TAG = "PaymentConnector";
  static final String NOT_AVAILABLE = "Clover payment service not available on this device";

  private final Handler handler = new Handler(Looper.getMainLooper());
  private IPaymentConnectorListener listener;

  public PaymentConnector(Context context, Account account, IPaymentConnectorListener listener, String remoteApplicationId) {
    this.listener = listener;
  }

  /**
   * The SDK binds to the Clover payment service here; this stub only logs and posts
   * onDeviceDisconnected on the main looper.
   */
  public void initializeConnection() {
    Log.w(TAG, NOT_AVAILABLE);
    final IPaymentConnectorListener l = listener;
    if (l != null) handler.post(l::onDeviceDisconnected);
  }

  /**
   * This stub never reaches a device: each request, here and below, gets a failed response posted
   * to the main looper.
   */
  public void sale(SaleRequest request) {
    final IPaymentConnectorListener l = listener;
    if (l != null) handler.post(() -> l.onSaleResponse(fail(new SaleResponse())));
  }

  public void manualRefund(ManualRefundRequest request) {
    final IPaymentConnectorListener l = listener;
    if (l != null) handler.post(() -> l.onManualRefundResponse(fail(new ManualRefundResponse())));
  }

  public void refundPayment(RefundPaymentRequest request) {
    final IPaymentConnectorListener l = listener;
    if (l != null) handler.post(() -> l.onRefundPaymentResponse(fail(new RefundPaymentResponse())));
  }

  /** Refund by payment id and amount (the id may be null to release the connector). */
  public void refundPayment(String paymentId, java.math.BigDecimal amount, String reason) {
    final IPaymentConnectorListener l = listener;
    if (l != null) handler.post(() -> l.onRefundPaymentResponse(fail(new RefundPaymentResponse())));
  }

  public void dispose() {
    listener = null;
  }

  private static <T extends BaseResponse> T fail(T response) {
    response.setSuccess(false);
    response.setResult(ResponseCode.ERROR);
    response.setReason("DEVICE_NOT_AVAILABLE");
    response.setMessage(NOT_AVAILABLE);
    return response;
  }
}
