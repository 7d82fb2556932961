// Stand-in for the Clover Android Connector SDK: listener of the payment connector
package com.clover.sdk.v3.connector;

import com.clover.sdk.v3.remotepay.AuthResponse;
import com.clover.sdk.v3.remotepay.CapturePreAuthResponse;
import com.clover.sdk.v3.remotepay.CloseoutResponse;
import com.clover.sdk.v3.remotepay.ConfirmPaymentRequest;
import com.clover.sdk.v3.remotepay.ManualRefundResponse;
import com.clover.sdk.v3.remotepay.PreAuthResponse;
import com.clover.sdk.v3.remotepay.ReadCardDataResponse;
import com.clover.sdk.v3.remotepay.RefundPaymentResponse;
import com.clover.sdk.v3.remotepay.RetrievePaymentResponse;
import com.clover.sdk.v3.remotepay.RetrievePendingPaymentsResponse;
import com.clover.sdk.v3.remotepay.SaleResponse;
import com.clover.sdk.v3.remotepay.TipAdded;
import com.clover.sdk.v3.remotepay.TipAdjustAuthResponse;
import com.clover.sdk.v3.remotepay.VaultCardResponse;
import com.clover.sdk.v3.remotepay.VerifySignatureRequest;
import com.clover.sdk.v3.remotepay.VoidPaymentRefundResponse;
import com.clover.sdk.v3.remotepay.VoidPaymentResponse;

/**
 * Declares the connect callbacks itself, whereas the SDK inherits them from
 * IDeviceConnectorListener.
 */
public interface IPaymentConnectorListener {
  void onDeviceConnected();
  void onDeviceDisconnected();
  void onAuthResponse(AuthResponse response);
  void onPreAuthResponse(PreAuthResponse response);
  void onCapturePreAuthResponse(CapturePreAuthResponse response);
  void onSaleResponse(SaleResponse response);
  void onManualRefundResponse(ManualRefundResponse response);
  void onRefundPaymentResponse(RefundPaymentResponse response);
  void onTipAdded(TipAdded tipAdded);
  void onTipAdjustAuthResponse(TipAdjustAuthResponse response);
  void onVoidPaymentResponse(VoidPaymentResponse response);
  void onVoidPaymentRefundResponse(VoidPaymentRefundResponse response);
  void onRetrievePaymentResponse(RetrievePaymentResponse response);
  void onReadCardDataResponse(ReadCardDataResponse response);
  void onVerifySignatureRequest(VerifySignatureRequest request);
  void onVaultCardResponse(VaultCardResponse response);
  void onCloseoutResponse(CloseoutResponse response);
  void onRetrievePendingPaymentsResponse(RetrievePendingPaymentsResponse retrievePendingPaymentResponse);
  void onConfirmPaymentRequest(ConfirmPaymentRequest request);
}
