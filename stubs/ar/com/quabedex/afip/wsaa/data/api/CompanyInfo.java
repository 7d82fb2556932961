// Stand-in for the AFIP web services client (renamed ar.com.quabedex): the company the client acts for
package ar.com.quabedex.afip.wsaa.data.api;

public class CompanyInfo {
  private final long cuit;

  public CompanyInfo(long cuit) { this.cuit = cuit; }

  public long getCuit() { return cuit; }
}
