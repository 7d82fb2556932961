// Stand-in for the AFIP web services client (renamed ar.com.quabedex): turns SOAP call failures into WsfeException
package ar.com.quabedex.afip.android.common.service;

import ar.com.quabedex.afip.wsfe.business.impl.WsfeException;

public class RetrosoapExceptionConverter {
  public RuntimeException convert(Throwable error) {
    if (error instanceof WsfeException) return (WsfeException) error;
    return new WsfeException(String.valueOf(error.getMessage()), error);
  }
}
