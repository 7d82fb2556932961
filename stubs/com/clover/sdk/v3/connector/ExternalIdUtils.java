// Stand-in for the Clover Android Connector SDK: makes a new external id for a payment request
package com.clover.sdk.v3.connector;

import java.security.SecureRandom;

public final class ExternalIdUtils {
  private static final char[] ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();
  private static final SecureRandom RANDOM = new SecureRandom();

  private ExternalIdUtils() {}

  /** A random 13-character id. */
  public static String generateNewID() {
    char[] id = new char[13];
    for (int i = 0; i < id.length; i++) id[i] = ALPHABET[RANDOM.nextInt(ALPHABET.length)];
    return new String(id);
  }
}
