// Stand-in for the Clover Android Connector SDK: card entry method flags
package com.clover.connector.sdk.v3;

public final class CardEntryMethods {
  /** Every entry method: all flag bits set. */
  public static final int ALL = -1;

  private CardEntryMethods() {}
}
