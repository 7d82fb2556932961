// Stand-in for the BAC Credomatic pin pad middleware (csp.baccredomatic): connection to the BAC Credomatic authorization host, which cannot be reached from here: every call answers unavailable
package csp.baccredomatic.com.middleware.services;

import android.util.Log;

import csp.baccredomatic.com.middleware.models.EMVStreamRequest;
import csp.baccredomatic.com.middleware.models.Response;

public class ServiceConnectorHelper {
  private static final String TAG = "ServiceConnectorHelper";
  private static final String NOT_AVAILABLE = "Servicio de autorización BAC Credomatic no disponible";
  private static ServiceConnectorHelper instance;

  public String CLIENT_INTEROP_URI;
  public String AUTHORIZATION_URI;

  private ServiceConnectorHelper() {}

  public static synchronized ServiceConnectorHelper getInstance() {
    if (instance == null) instance = new ServiceConnectorHelper();
    return instance;
  }

  public void init() {}

  public Response downloadMerchantConfig(EMVStreamRequest request, boolean forceDownload) {
    return unavailable();
  }

  public Response executeTransaction(EMVStreamRequest request) {
    return unavailable();
  }

  private static Response unavailable() {
    Log.w(TAG, NOT_AVAILABLE);
    Response response = new Response(false);
    response.setMessage(NOT_AVAILABLE);
    return response;
  }
}
