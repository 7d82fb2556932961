// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSAA access ticket credentials and when they expire
package ar.com.quabedex.afip.wsaa.service.api;

import java.util.Date;

public class Credentials {
  private final String token;
  private final String sign;
  private final Date expirationTime;

  public Credentials(String token, String sign, Date expirationTime) {
    this.token = token;
    this.sign = sign;
    this.expirationTime = expirationTime;
  }

  public String getToken() { return token; }
  public String getSign() { return sign; }
  public Date getExpirationTime() { return expirationTime; }
}
