// Stand-in for the Clover Android SDK: gives the Mifare card reader client
package com.clover.sdk.v3.mifare.connector;

import android.content.Context;

public final class MifareCardReaderClient {
  private MifareCardReaderClient() {}

  public static IMifareCardReaderClient getInstance(Context context) {
    return MifareCardReaderConnector.getClient(context);
  }
}
