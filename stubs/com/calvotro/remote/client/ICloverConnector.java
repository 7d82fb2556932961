// Stand-in for the Clover Android SDK (renamed com.calvotro): connector to a remote Clover device
package com.calvotro.remote.client;

import com.calvotro.remote.client.messages.RefundPaymentRequest;
import com.calvotro.remote.client.messages.SaleRequest;
import com.calvotro.remote.client.messages.VerifySignatureRequest;
import com.calvotro.remote.order.DisplayOrder;
import com.calvotro.sdk.v3.payments.Payment;

public interface ICloverConnector {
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
