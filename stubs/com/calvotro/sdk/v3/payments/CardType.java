// Stand-in for the Clover Android SDK (renamed com.calvotro): card brand of a card transaction
package com.calvotro.sdk.v3.payments;

public enum CardType {
  VISA, MC, AMEX, DISCOVER, MAESTRO, UNKNOWN
}
