// Stand-in for the Clover Android SDK: reads a barcode broadcast
package com.clover.sdk.v3.scanner;

import android.content.Intent;

public class BarcodeResult {
  public static final String ACTION_BARCODE = "com.clover.BarcodeBroadcast";
  public static final String EXTRA_BARCODE = "clover.intent.extra.BARCODE_RESULT";
  public static final String EXTRA_IS_QR = "clover.intent.extra.IS_QR_CODE";

  private final Intent intent;

  public BarcodeResult(Intent intent) { this.intent = intent; }

  public boolean isBarcodeAction() {
    return intent != null && ACTION_BARCODE.equals(intent.getAction());
  }

  public String getBarcode() {
    return intent == null ? null : intent.getStringExtra(EXTRA_BARCODE);
  }

  public boolean isQRCode() {
    return intent != null && intent.getBooleanExtra(EXTRA_IS_QR, false);
  }
}
