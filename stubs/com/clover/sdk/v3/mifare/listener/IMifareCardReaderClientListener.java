// Stand-in for the Clover Android SDK: listener of the Mifare card reader client
package com.clover.sdk.v3.mifare.listener;

public interface IMifareCardReaderClientListener {
  void onConnected();
  void onDisconnect();
}
