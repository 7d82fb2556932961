// Stand-in for the AFIP web services client (renamed ar.com.quabedex): error reported by WSFE
package ar.com.quabedex.afip.wsfe.business.impl;

public class WsfeException extends RuntimeException {
  public WsfeException(String message) { super(message); }

  public WsfeException(String message, Throwable cause) { super(message, cause); }
}
