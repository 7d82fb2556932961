// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSFE SOAP calls
package ar.com.quabedex.afip.android.wsfe.service;

import ar.com.quabedex.afip.android.common.service.SoapCaller;

import java.io.IOException;

public class ServiceSoapImpl {
  private static final String NAMESPACE = "http://ar.gov.afip.dif.FEV1/";
  private final SoapCaller caller;

  public ServiceSoapImpl(SoapCaller caller) { this.caller = caller; }

  /** Calls the WSFE operation with the given inner XML and returns the answer's XML. */
  public String call(String operation, String innerXml) throws IOException {
    return caller.call(NAMESPACE + operation, "<" + operation + " xmlns=\"" + NAMESPACE + "\">" + innerXml + "</" + operation + ">");
  }
}
