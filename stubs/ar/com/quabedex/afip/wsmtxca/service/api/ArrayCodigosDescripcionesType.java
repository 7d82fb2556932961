// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSMTXCA message type ArrayCodigosDescripcionesType
package ar.com.quabedex.afip.wsmtxca.service.api;

public class ArrayCodigosDescripcionesType {
}
