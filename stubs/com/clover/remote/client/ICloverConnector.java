// Stand-in for the Clover Remote Pay SDK: connector to a remote Clover device
package com.clover.remote.client;

import com.clover.remote.client.messages.RefundPaymentRequest;
import com.clover.remote.client.messages.SaleRequest;
import com.clover.remote.client.messages.VerifySignatureRequest;
import com.clover.remote.order.DisplayOrder;
import com.clover.sdk.v3.payments.Payment;

public interface ICloverConnector {
  /**
   * The SDK connector takes any ICloverConnectorListener; this stub accepts only
   * DefaultCloverConnectorListener.
   */
  void addCloverConnectorListener(DefaultCloverConnectorListener listener);
  void removeCloverConnectorListener(DefaultCloverConnectorListener listener);
  void initializeConnection();
  void dispose();
  void sale(SaleRequest request);
  void refundPayment(RefundPaymentRequest request);
  void acceptPayment(Payment payment);
  void acceptSignature(VerifySignatureRequest request);
  void resetDevice();
  void showDisplayOrder(DisplayOrder order);
  void showWelcomeScreen();
  void showThankYouScreen();
}
