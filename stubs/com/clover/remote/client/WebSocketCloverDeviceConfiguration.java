// Stand-in for the Clover Remote Pay SDK: WebSocket configuration of a remote Clover device
package com.clover.remote.client;

import java.net.URI;
import java.security.KeyStore;

public abstract class WebSocketCloverDeviceConfiguration {
  private final URI endpoint;
  private final String remoteApplicationId;
  private final KeyStore trustStore;
  private final String posName;
  private final String serialNumber;
  private final String authToken;

  public WebSocketCloverDeviceConfiguration(URI endpoint, String remoteApplicationId, KeyStore trustStore,
                                            String posName, String serialNumber, String authToken) {
    this.endpoint = endpoint;
    this.remoteApplicationId = remoteApplicationId;
    this.trustStore = trustStore;
    this.posName = posName;
    this.serialNumber = serialNumber;
    this.authToken = authToken;
  }

  public URI getEndpoint() { return endpoint; }

  /**
   * Fixed at 0 in this stub, while the SDK configuration returns its configured message size
   * limit.
   */
  public int getMaxMessageCharacters() { return 0; }

  public abstract void onPairingCode(String pairingCode);

  public abstract void onPairingSuccess(String authToken);
}
