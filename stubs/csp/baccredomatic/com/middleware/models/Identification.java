// Stand-in for the BAC Credomatic pin pad middleware (csp.baccredomatic): credentials of the merchant terminal
package csp.baccredomatic.com.middleware.models;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Identification {
  @JsonProperty("UserName")
  private String userName;
  @JsonProperty("Password")
  private String password;

  public String getUserName() { return userName; }
  public void setUserName(String userName) { this.userName = userName; }
  public String getPassword() { return password; }
  public void setPassword(String password) { this.password = password; }
}
