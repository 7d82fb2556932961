// Stand-in for the AFIP web services client (renamed ar.com.quabedex): endpoints of a service, and the merchant's certificate and private key (PEM) that sign the WSAA login
package ar.com.quabedex.afip.wsaa.data.api;

public class Setup {
  private final String wsaaUrl;
  private final String serviceUrl;
  private final String certificate;
  private final String privateKey;

  public Setup(String wsaaUrl, String serviceUrl, String certificate, String privateKey) {
    this.wsaaUrl = wsaaUrl;
    this.serviceUrl = serviceUrl;
    this.certificate = certificate;
    this.privateKey = privateKey;
  }

  public String getWsaaUrl() { return wsaaUrl; }
  public String getServiceUrl() { return serviceUrl; }
  public String getCertificate() { return certificate; }
  public String getPrivateKey() { return privateKey; }
}
