// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSAA loginCms call: sends the signed CMS and returns the login ticket XML
package ar.com.quabedex.afip.android.wsaa.service;

import ar.com.quabedex.afip.android.common.service.SoapCaller;
import ar.com.quabedex.afip.wsaa.data.api.SetupDao;

import java.io.IOException;

public class LoginCmsImpl {
  private static final String NAMESPACE = "https://wsaa.afip.gov.ar/ws/services/LoginCms/";
  private final SoapCaller caller;
  private final SetupDao setupDao;
  private final String serviceId;

  public LoginCmsImpl(SoapCaller caller, SetupDao setupDao, String serviceId) {
    this.caller = caller;
    this.setupDao = setupDao;
    this.serviceId = serviceId;
  }

  public String getServiceId() { return serviceId; }

  public String loginCms(String cmsBase64) throws IOException {
    return caller.call(NAMESPACE + "loginCms", "<wsaa:loginCms xmlns:wsaa=\"" + NAMESPACE + "\"><wsaa:in0>"
        + cmsBase64 + "</wsaa:in0></wsaa:loginCms>");
  }
}
