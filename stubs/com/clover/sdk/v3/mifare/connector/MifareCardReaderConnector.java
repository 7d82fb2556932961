// Stand-in for the Clover Android SDK: Mifare card reader service connector; no reader service on this device
package com.clover.sdk.v3.mifare.connector;

import android.content.Context;
import android.util.Log;

import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener;
import com.clover.sdk.v3.mifare.model.MifareCard;
import com.clover.sdk.v3.mifare.model.MifareCardDataRequest;
import com.clover.sdk.v3.mifare.model.MifareCardLightDataRequest;
import com.clover.sdk.v3.mifare.model.MifareCardUuid;
import com.clover.sdk.v3.mifare.model.MifareCardWriteRequest;
import com.clover.sdk.v3.mifare.model.MifareMobileDriverLicense;
import com.clover.sdk.v3.mifare.model.MifareMobileDriverLicenseRequest;

public class MifareCardReaderConnector implements IMifareCardReaderClient {
  private static final String TAG = "MifareCardReader";
  private IMifareCardReaderClientListener listener;

  /**
   * The context is ignored and no reader service is bound, unlike the SDK client.
   */
  public static MifareCardReaderConnector getClient(Context context) {
    return new MifareCardReaderConnector();
  }

  public void setMifareCardReaderClientListener(IMifareCardReaderClientListener listener) {
    this.listener = listener;
  }

  /** The reader service is not there: the listener hears a disconnect. */
  public void connect() {
    Log.w(TAG, "Clover Mifare reader service not available on this device");
    if (listener != null) listener.onDisconnect();
  }

  @Override public void connect(IMifareCardReaderClientListener listener) {
    this.listener = listener;
    connect();
  }

  @Override public void disconnect() {}

  @Override public void cancel() {}

  /**
   * Each read gives null and writeCard gives false in this stub without touching a card.
   */
  @Override public MifareCardUuid cardUuid() { return null; }

  @Override public MifareCard cardClassicRead(MifareCardDataRequest request) { return null; }

  @Override public MifareCard cardUltralightRead(MifareCardLightDataRequest request) { return null; }

  @Override public MifareCard cardUltralightEv1Read(MifareCardLightDataRequest request) { return null; }

  @Override public Boolean writeCard(MifareCardWriteRequest request) { return false; }

  @Override public MifareMobileDriverLicense mobileDriverLicenseRead(MifareMobileDriverLicenseRequest request) { return null; }
}
