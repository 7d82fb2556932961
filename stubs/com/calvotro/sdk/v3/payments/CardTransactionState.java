// Stand-in for the Clover Android SDK (renamed com.calvotro): state of a card transaction
package com.calvotro.sdk.v3.payments;

public enum CardTransactionState {
  PENDING, CLOSED
}
