// Stand-in for the AFIP web services client (renamed ar.com.quabedex): a WSMTXCA response that carries errors
package ar.com.quabedex.afip.wsmtxca.service.api;

public abstract class AbstractHashError {
  public abstract ArrayCodigosDescripcionesType getArrayErrores();
}
