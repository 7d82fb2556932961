// Stand-in for the Clover Android SDK: card brand of a card transaction
package com.clover.sdk.v3.payments;

public enum CardType {
  VISA, MC, AMEX, DISCOVER, MAESTRO, UNKNOWN
}
