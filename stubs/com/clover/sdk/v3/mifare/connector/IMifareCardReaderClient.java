// Stand-in for the Clover Android SDK: Mifare card reader client
package com.clover.sdk.v3.mifare.connector;

import com.clover.sdk.v3.mifare.listener.IMifareCardReaderClientListener;
import com.clover.sdk.v3.mifare.model.MifareCardData;
import com.clover.sdk.v3.mifare.model.MifareCardDataRequest;
import com.clover.sdk.v3.mifare.model.MifareCardLightDataRequest;
import com.clover.sdk.v3.mifare.model.MifareCardUuid;
import com.clover.sdk.v3.mifare.model.MifareCardWriteRequest;

public interface IMifareCardReaderClient {
  void setMifareCardReaderClientListener(IMifareCardReaderClientListener listener);
  void connect();
  void connect(IMifareCardReaderClientListener listener);
  void disconnect();
  void cancel();
  MifareCardUuid cardUuid();
  MifareCardData cardClassicRead(MifareCardDataRequest request);
  MifareCardData cardUltralightRead(MifareCardLightDataRequest request);
  Boolean writeCard(MifareCardWriteRequest request);
}
