// Stand-in for the Clover Android SDK (renamed com.calvotro): listener of the Mifare card reader client
package com.calvotro.sdk.v3.mifare.listener;

public interface IMifareCardReaderClientListener {
  void onConnected();
  void onDisconnect();
}
