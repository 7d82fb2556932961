// Stand-in for the AFIP web services client (renamed ar.com.quabedex): the AFIP services the client signs in to
package ar.com.quabedex.afip.wsaa.business.api;

public enum Service {
  WSFE("wsfe"),
  WSMTXCA("wsmtxca"),
  WS_SR_CONSTANCIA_INSCRIPCION("ws_sr_constancia_inscripcion");

  private final String id;

  Service(String id) { this.id = id; }

  public String getId() { return id; }
}
