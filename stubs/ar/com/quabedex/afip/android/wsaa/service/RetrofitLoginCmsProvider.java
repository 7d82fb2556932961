// Stand-in for the AFIP web services client (renamed ar.com.quabedex): WSAA login service for the setup's endpoint
package ar.com.quabedex.afip.android.wsaa.service;

import ar.com.quabedex.afip.android.common.service.SoapCaller;
import ar.com.quabedex.afip.android.common.service.SoapPort;
import ar.com.quabedex.afip.wsaa.business.api.Service;
import ar.com.quabedex.afip.wsaa.data.api.SetupDao;

import io.github.nibiruos.retrosoap.ServiceFactory;

import javax.inject.Provider;

public class RetrofitLoginCmsProvider implements Provider<SoapCaller> {
  private final SetupDao setupDao;
  private final ServiceFactory serviceFactory;
  private final Service service;

  public RetrofitLoginCmsProvider(SetupDao setupDao, ServiceFactory serviceFactory) {
    this(setupDao, serviceFactory, Service.WSFE);
  }

  public RetrofitLoginCmsProvider(SetupDao setupDao, ServiceFactory serviceFactory, Service service) {
    this.setupDao = setupDao;
    this.serviceFactory = serviceFactory;
    this.service = service;
  }

  @Override public SoapCaller get() {
    try {
      return new SoapCaller(serviceFactory.create(SoapPort.class, setupDao.readSetup(service).getWsaaUrl()));
    } catch (Exception e) {
      throw new IllegalStateException("Cannot create the SOAP service: " + e.getMessage(), e);
    }
  }
}
