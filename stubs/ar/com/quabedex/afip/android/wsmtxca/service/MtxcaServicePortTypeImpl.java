// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSMTXCA SOAP calls
package ar.com.quabedex.afip.android.wsmtxca.service;

import ar.com.quabedex.afip.android.common.service.SoapCaller;

import java.io.IOException;

public class MtxcaServicePortTypeImpl {
  private static final String NAMESPACE = "http://impl.service.wsmtxca.afip.gov.ar/service/";
  private final SoapCaller caller;

  public MtxcaServicePortTypeImpl(SoapCaller caller) { this.caller = caller; }

  /** Calls the WSMTXCA operation with the given inner XML and returns the answer's XML. */
  public String call(String operation, String innerXml) throws IOException {
    return caller.call(NAMESPACE + operation, "<ser:" + operation + "RequestType xmlns:ser=\"" + NAMESPACE + "\">" + innerXml
        + "</ser:" + operation + "RequestType>");
  }
}
