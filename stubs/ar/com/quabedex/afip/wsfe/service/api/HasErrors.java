// Stand-in for the AFIP web services client (renamed ar.com.quabedex): a WSFE response that carries errors
package ar.com.quabedex.afip.wsfe.service.api;

public interface HasErrors {
  ArrayOfErr getErrors();
}
