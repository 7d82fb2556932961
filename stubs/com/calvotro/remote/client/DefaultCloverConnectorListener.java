// Stand-in for the Clover Android SDK (renamed com.calvotro): listener of a remote Clover connector, every event ignored unless overridden
package com.calvotro.remote.client;

import com.calvotro.remote.client.messages.CloverDeviceErrorEvent;
import com.calvotro.remote.client.messages.ConfirmPaymentRequest;
import com.calvotro.remote.client.messages.RefundPaymentResponse;
import com.calvotro.remote.client.messages.SaleResponse;
import com.calvotro.remote.client.messages.VerifySignatureRequest;

public class DefaultCloverConnectorListener {
  protected ICloverConnector cloverConnector;

  public DefaultCloverConnectorListener(ICloverConnector cloverConnector) {
    this.cloverConnector = cloverConnector;
  }

  public void onDeviceConnected() {}
  public void onDeviceReady(MerchantInfo merchantInfo) {}
  public void onDeviceDisconnected() {}
  public void onDeviceError(CloverDeviceErrorEvent errorEvent) {}
  public void onConfirmPaymentRequest(ConfirmPaymentRequest request) {}
  public void onVerifySignatureRequest(VerifySignatureRequest request) {}
  public void onSaleResponse(SaleResponse response) {}
  public void onRefundPaymentResponse(RefundPaymentResponse response) {}
}
