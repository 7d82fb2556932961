// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSAA access ticket credentials
package ar.com.quabedex.afip.wsaa.service.api;

public class Credentials {
  private final String token;
  private final String sign;

  public Credentials(String token, String sign) {
    this.token = token;
    this.sign = sign;
  }

  public String getToken() { return token; }
  public String getSign() { return sign; }
}
