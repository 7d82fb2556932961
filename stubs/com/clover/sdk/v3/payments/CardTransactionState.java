// Stand-in for the Clover Android SDK: state of a card transaction
package com.clover.sdk.v3.payments;

public enum CardTransactionState {
  PENDING, CLOSED
}
