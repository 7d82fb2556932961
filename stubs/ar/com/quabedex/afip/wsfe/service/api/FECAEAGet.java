// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSFE message type FECAEAGet (the CAEA granted for a period and order, with its validity, yyyymmdd)
package ar.com.quabedex.afip.wsfe.service.api;

public class FECAEAGet {
  private final String caea;
  private final String fchVigDesde;
  private final String fchVigHasta;

  public FECAEAGet(String caea, String fchVigDesde, String fchVigHasta) {
    this.caea = caea;
    this.fchVigDesde = fchVigDesde;
    this.fchVigHasta = fchVigHasta;
  }

  public String getCaea() { return caea; }

  public String getFchVigDesde() { return fchVigDesde; }

  public String getFchVigHasta() { return fchVigHasta; }
}
