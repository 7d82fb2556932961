// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSFE message type Evt
package ar.com.quabedex.afip.wsfe.service.api;

public class Evt {
}
