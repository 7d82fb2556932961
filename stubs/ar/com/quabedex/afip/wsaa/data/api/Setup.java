// Stand-in for the AFIP web services client (renamed ar.com.quabedex): endpoints of a service
package ar.com.quabedex.afip.wsaa.data.api;

public class Setup {
  private final String wsaaUrl;
  private final String serviceUrl;

  public Setup(String wsaaUrl, String serviceUrl) {
    this.wsaaUrl = wsaaUrl;
    this.serviceUrl = serviceUrl;
  }

  public String getWsaaUrl() { return wsaaUrl; }
  public String getServiceUrl() { return serviceUrl; }
}
