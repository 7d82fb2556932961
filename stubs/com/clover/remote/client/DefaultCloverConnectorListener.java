// Stand-in for the Clover Remote Pay SDK: listener of a remote Clover connector, every event ignored unless overridden
package com.clover.remote.client;

import com.clover.remote.client.messages.CloverDeviceErrorEvent;
import com.clover.remote.client.messages.ConfirmPaymentRequest;
import com.clover.remote.client.messages.RefundPaymentResponse;
import com.clover.remote.client.messages.SaleResponse;
import com.clover.remote.client.messages.VerifySignatureRequest;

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
