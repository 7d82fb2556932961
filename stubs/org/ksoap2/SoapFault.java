// Stand-in for ksoap2-android: a SOAP fault returned by the server
package org.ksoap2;

public class SoapFault extends java.io.IOException {
  public final String faultcode;
  public final String faultstring;

  public SoapFault(String faultcode, String faultstring) {
    super(faultcode + ": " + faultstring);
    this.faultcode = faultcode;
    this.faultstring = faultstring;
  }
}
